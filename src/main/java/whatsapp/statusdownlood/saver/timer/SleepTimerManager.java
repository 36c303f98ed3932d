package whatsapp.statusdownlood.saver.timer;

import android.content.Context;

/**
 * Keeps the sleep timer, in milliseconds, in the app's preferences.
 */
public class SleepTimerManager {
	private static final SleepTimerManager instance = new SleepTimerManager();

	public static SleepTimerManager getInstance() {
		return instance;
	}

	public void setTimer(Context context, long millis) {
		context.getSharedPreferences("sleep_timer", Context.MODE_PRIVATE).edit().putLong("timer", millis).apply();
	}
}

/*
 * When any broadcast reaches this receiver, the shared SleepTimerManager instance has its timer
 * set to 0L, and then MusicService is started with ACTION_STOP as its intent action.
 */
package whatsapp.statusdownlood.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import whatsapp.statusdownlood.saver.main.MusicService;
import whatsapp.statusdownlood.saver.timer.SleepTimerManager;

public class SleepTimerReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SleepTimerManager.getInstance().setTimer(context, 0L);
		Intent serviceIntent = new Intent(context, MusicService.class);
		serviceIntent.setAction(MusicService.ACTION_STOP);
		context.startService(serviceIntent);
	}
}

/*
 * Started service that stops itself when started with ACTION_STOP; any other start does nothing.
 */
package whatsapp.statusdownlood.saver.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The player's service. ACTION_STOP stops it.
 */
public class MusicService extends Service {
	public static final String ACTION_STOP = "whatsapp.statusdownlood.saver.ACTION_STOP";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_STOP.equals(intent.getAction())) {
			stopSelf();
		}
		// Not sticky, so the system doesn't recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

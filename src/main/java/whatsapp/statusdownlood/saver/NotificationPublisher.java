/*
 * Builds and posts a notification when a broadcast arrives, using the int stored under
 * notificationIdExtra (0 if absent) as its id, so a broadcast with a repeated id replaces the
 * earlier notification. Tapping the notification opens SplashActivity and dismisses the
 * notification.
 */
package whatsapp.statusdownlood.saver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import whatsapp.statusdownlood.saver.helpers.SplashActivity;

public class NotificationPublisher extends BroadcastReceiver {

	public static String notificationIdExtra = "notification-id";
	public static String notificationExtra = "notification";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra(notificationIdExtra, 0);
		
		Intent splashIntent = new Intent(context, SplashActivity.class);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts and
		// replaces its extras each time.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle("New Features Added")
				.setContentText("Please Check New Features Available Click here...")
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setSmallIcon(R.drawable.fb_icona).setTicker("ticker message").setWhen(System.currentTimeMillis());
		notificationManager.notify(id, builder.build());
	}
}

/*
 * Robolectric tests of two broadcast receivers, run by sending broadcasts to the application and
 * idling the main looper. One checks the notification NotificationPublisher posts and where it
 * leads; the other checks that SleepTimerReceiver resets the stored sleep timer and asks
 * MusicService to stop.
 */
package whatsapp.statusdownlood.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import whatsapp.statusdownlood.saver.helpers.SplashActivity;
import whatsapp.statusdownlood.saver.main.MusicService;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void notificationOpensSplashUnderTheGivenId() {
		// The first broadcast carries id 7 and the second none; the count of two and the lookup
		// under 0 show that a missing id falls back to 0.
		app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra(NotificationPublisher.notificationIdExtra, 7));
		app.sendBroadcast(new Intent(app, NotificationPublisher.class));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getNotification(7);
		ShadowNotification shadow = shadowOf(notification);
		assertEquals("New Features Added", shadow.getContentTitle());
		assertEquals("Please Check New Features Available Click here...", shadow.getContentText());
		// The content intent must open SplashActivity, the launcher screen.
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("New Features Added", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());
	}

	@Test
	public void sleepTimerRecordsZeroAndStopsMusic() {
		// Seeds a non-zero value so that reading 0 afterwards proves the receiver wrote it; the
		// default of -1 tells a missing key apart.
		app.getSharedPreferences("sleep_timer", Context.MODE_PRIVATE).edit().putLong("timer", 60000).apply();
		app.sendBroadcast(new Intent(app, SleepTimerReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, app.getSharedPreferences("sleep_timer", Context.MODE_PRIVATE).getLong("timer", -1));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
		assertEquals("whatsapp.statusdownlood.saver.ACTION_STOP", started.getAction());
		// Delivers the recorded intent to a real service instance so its ACTION_STOP handling
		// runs.
		MusicService service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}

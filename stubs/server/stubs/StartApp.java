package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;
import whatsapp.statusdownlood.saver.New_Start_Activity;
import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.ChatSession;
import whatsapp.statusdownlood.saver.chat.adapter.ChatAdapter;
import whatsapp.statusdownlood.saver.helpers.AdConfig;
import whatsapp.statusdownlood.saver.helpers.AppItem;
import whatsapp.statusdownlood.saver.helpers.HorizontalListView;
import whatsapp.statusdownlood.saver.helpers.SplashActivity;

/**
 * Starts the app as a user would, under Robolectric: the stand-in servers on loopback, then the
 * launcher SplashActivity, followed to the start screen, whose content it prints.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
		MockWebServer appList = AppListServer.start();
		AdConfig.appListUrl = appList.url("/apps").toString();
		MockWebServer catalogue = CatalogueServer.start();
		MovieLoader.baseUrl = catalogue.url("/").toString();
		MockWebServer chat = ChatServer.start();
		ChatSession.serverUrl = chat.url("/").toString();
		ChatAdapter.imageBaseUrl = chat.url("/images/").toString();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		New_Start_Activity screen = Robolectric.buildActivity(New_Start_Activity.class, next).setup().get();
		HorizontalListView strip = (HorizontalListView) screen.findViewById(R.id.hl_second);
		for (int i = 0; i < 100 && strip.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("== " + next.getComponent().getShortClassName() + " (model " + SplashActivity.deviceModel + ")");
		StringBuilder texts = new StringBuilder();
		StringBuilder buttons = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts, buttons);
		System.out.println("texts:" + texts);
		System.out.println("buttons shown:" + buttons);
		StringBuilder apps = new StringBuilder();
		for (int i = 0; strip.getAdapter() != null && i < strip.getAdapter().getCount(); i++) {
			apps.append(" [").append(((AppItem) strip.getAdapter().getItem(i)).getAppName()).append(']');
		}
		System.out.println("app strip:" + apps);
		appList.shutdown();
		catalogue.shutdown();
		chat.shutdown();
	}

	private static void collect(View view, StringBuilder texts, StringBuilder buttons) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).startsWith("ll_btn_")) {
			buttons.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, buttons);
			}
		}
	}
}

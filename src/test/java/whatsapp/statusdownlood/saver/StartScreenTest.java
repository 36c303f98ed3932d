/*
 * Robolectric tests of the start screen, always entered through SplashActivity as the launcher
 * does. Each test starts a fresh MockWebServer holding the app list, points AdConfig at it and
 * resets the two feature flags some tests change, because SplashActivity keeps them in static
 * fields shared by all tests. The assertions cover which buttons the flags and the device model
 * show, where each button leads, the strip of server apps, the clock animation and the sort order
 * of the app list.
 */
package whatsapp.statusdownlood.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import stubs.AppListServer;
import whatsapp.statusdownlood.saver.helpers.AdConfig;
import whatsapp.statusdownlood.saver.helpers.HorizontalListView;
import whatsapp.statusdownlood.saver.helpers.PP_Activity;
import whatsapp.statusdownlood.saver.helpers.SplashActivity;
import whatsapp.statusdownlood.saver.helpers.tnemgarFgnitteS1;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	private MockWebServer server;

	@Before
	public void startServer() throws Exception {
		server = AppListServer.start();
		// The list URL is static, so it is set per test to this test's server.
		AdConfig.appListUrl = server.url("/apps").toString();
		// tubeHidesTheGridAndClock and buttonsOpenTheirScreens change these, and static values
		// would otherwise carry into later tests.
		SplashActivity.tubeEnabled = "false";
		SplashActivity.tinyMusicEnabled = "true";
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	/** Launches SplashActivity and follows it to the start screen, as the launcher does. */
	private ActivityController<New_Start_Activity> launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(New_Start_Activity.class, next).setup();
	}

	private HorizontalListView waitForStrip(New_Start_Activity activity) throws InterruptedException {
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.hl_second);
		// The adapter is set only after the fetch answers on another thread, so this polls up to
		// 100 times, 50 ms apart, about five seconds; it asserts nothing, so a caller gets a null
		// adapter if none arrives.
		for (int i = 0; i < 100 && strip.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return strip;
	}

	private boolean shown(New_Start_Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsButtonsByFlagsAndTheServersApps() throws Exception {
		New_Start_Activity activity = launch().get();
		for (int id : new int[] { R.id.ll_main_grid, R.id.ll_btn_start, R.id.ll_btn_rate, R.id.ll_btn_player,
				R.id.ll_btn_chat, R.id.ll_btn_showbox, R.id.ll_btn_fbliker, R.id.ll_btn_down1, R.id.ll_btn_down2 }) {
			assertTrue(shown(activity, id));
		}
		// tubeEnabled is false here, so only the tube button is hidden.
		assertTrue(!shown(activity, R.id.ll_btn_tube));
		// With tinyMusicEnabled true this label reads Tiny Download; under the Nexus model it
		// reads Rate instead.
		assertEquals("Tiny Download", ((TextView) activity.findViewById(R.id.tv_rate)).getText().toString());

		HorizontalListView strip = waitForStrip(activity);
		// The stub server lists three apps; tapping the second and third opens their store pages
		// by package name.
		assertEquals(3, strip.getAdapter().getCount());
		strip.getChildAt(1).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=example.quotes", store.getDataString());
		strip.getChildAt(2).performClick();
		assertEquals("market://details?id=example.video.status", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void nexusModelHidesTheFeatures() throws Exception {
		// The shadowed model takes effect because SplashActivity.onCreate copies Build.MODEL into
		// deviceModel on each launch.
		ShadowBuild.setModel("Nexus 5");
		New_Start_Activity activity = launch().get();
		for (int id : new int[] { R.id.ll_main_sec, R.id.ll_main_third, R.id.ll_main_four }) {
			assertTrue(!shown(activity, id));
		}
		assertEquals("Rate", ((TextView) activity.findViewById(R.id.tv_rate)).getText().toString());
	}

	@Test
	public void tubeHidesTheGridAndClock() throws Exception {
		SplashActivity.tubeEnabled = "true";
		New_Start_Activity activity = launch().get();
		assertTrue(shown(activity, R.id.ll_btn_tube));
		assertTrue(!shown(activity, R.id.ll_main_grid));
		assertTrue(!shown(activity, R.id.ll_clock));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		New_Start_Activity activity = launch().get();
		// Each row pairs a view id with the activity its click must start; the several
		// MainActivity classes are told apart by full name.
		Object[][] buttons = { { R.id.ll_btn_start, whatsapp.statusdownlood.saver.asaver.activity.MainActivity.class },
				{ R.id.ll_btn_rate, whatsapp.statusdownlood.saver.TinyMusic.MainActivity.class },
				{ R.id.ll_btn_player, whatsapp.statusdownlood.saver.main.MainActivity.class },
				{ R.id.ll_btn_tube, MainActivityNewDown.class },
				{ R.id.ll_btn_chat, whatsapp.statusdownlood.saver.chat.view.InitActivity.class },
				{ R.id.ll_btn_showbox, whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmSplash.class },
				{ R.id.ll_btn_fbliker, whatsapp.statusdownlood.saver.MachineLiker.MainActivity.class },
				{ R.id.ll_btn_down1, MainActivity.class }, { R.id.ll_btn_down2, MainActivity_you.class },
				{ R.id.tv_pp, PP_Activity.class } };
		for (Object[] button : buttons) {
			// Checked right after each click, since getNextStartedActivity hands out started
			// intents one at a time in order.
			activity.findViewById((Integer) button[0]).performClick();
			assertEquals(((Class<?>) button[1]).getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_pp));
		assertEquals(PP_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.tv_moreapp).performClick();
		// The more-apps link is built from developerId.
		assertEquals("https://play.google.com/store/apps/developer?id=" + SplashActivity.developerId,
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_ad));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("developer?id="));

		// With tinyMusicEnabled false the rate button opens this app's own store page instead of a
		// screen.
		SplashActivity.tinyMusicEnabled = "false";
		activity.findViewById(R.id.ll_btn_rate).performClick();
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backOpensSettingsAndTheClockSwingsOnlyWhileShown() throws Exception {
		ActivityController<New_Start_Activity> controller = launch();
		New_Start_Activity activity = controller.get();
		View clock = activity.findViewById(R.id.ll_clock);
		assertNotNull(clock.getAnimation());
		controller.pause();
		assertNull(clock.getAnimation());
		controller.resume();
		// Back opens tnemgarFgnitteS1 and finishes the start screen.
		activity.onBackPressed();
		assertEquals(tnemgarFgnitteS1.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedFetchShowsToast() throws Exception {
		// Shutting the server before launch makes the fetch fail; the strip still gets an adapter,
		// an empty one, and a toast appears.
		server.shutdown();
		New_Start_Activity activity = launch().get();
		assertEquals(0, waitForStrip(activity).getAdapter().getCount());
		assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appsSortByArrangeId() throws Exception {
		New_Start_Activity activity = launch().get();
		// ArrangeIdComparator is an inner class, so it needs an activity as outer instance as well
		// as the constructor argument.
		New_Start_Activity.ArrangeIdComparator comparator = activity.new ArrangeIdComparator(activity);
		List<JSONObject> apps = new ArrayList<JSONObject>();
		// Ids come as numbers and as a quoted string; sorting 3, '1', 2 gives '1', 2, 3, so string
		// and number ids compare by value.
		for (String json : new String[] { "{at_arrange_id:3}", "{at_arrange_id:'1'}", "{at_arrange_id:2}" }) {
			apps.add(new JSONObject(json));
		}
		Collections.sort(apps, comparator);
		assertEquals("[{\"at_arrange_id\":\"1\"}, {\"at_arrange_id\":2}, {\"at_arrange_id\":3}]", apps.toString());
		// An object lacking at_arrange_id compares equal to id '1' instead of throwing.
		assertEquals(0, comparator.compare(new JSONObject("{}"), apps.get(0)));
	}
}

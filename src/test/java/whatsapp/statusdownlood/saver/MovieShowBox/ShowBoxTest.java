/*
 * Robolectric tests of the movie screens against a catalogue served by one MockWebServer for the
 * whole class. Before each test the loader's base URL is pointed at that server, and after each
 * the favourites store is closed, so that no state carries across tests. The helpers shown and
 * waitFor pump the main looper in 20 ms steps while real time passes, because loads finish on
 * other threads, and they read row texts once the loading message has gone.
 */
package whatsapp.statusdownlood.saver.MovieShowBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.CatalogueServer;
import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;
import whatsapp.statusdownlood.saver.MovieShowBox.model.FavoritesStore;
import whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmCategory;
import whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmHomeNew;
import whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmMovieDetail;
import whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmSplash;

@RunWith(RobolectricTestRunner.class)
public class ShowBoxTest {
	private static MockWebServer server;

	/**
	 * Started once for the class; no test changes the served catalogue.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		server = CatalogueServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.shutdown();
	}

	/**
	 * Runs before every test so that the bad URL set in failedLoadShowsError doesn't leak into
	 * later tests.
	 */
	@Before
	public void pointLoader() {
		MovieLoader.baseUrl = server.url("/").toString();
	}

	@After
	public void closeStore() {
		// Closing the store after each test keeps favourites saved in one test out of the next.
		FavoritesStore.close(null);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up after 250 rounds of about 20 ms, roughly five seconds; the assertion then fails
		// instead of hanging.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Sleeping lets background work finish in real time; idling the looper for the same
			// span runs the callbacks posted or due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the list's load and answers the texts its rows show in the view nameId. */
	private static List<String> shown(Activity activity, int nameId) throws InterruptedException {
		// Runs pending main-thread work first, so the wait below sees the state after start-up.
		shadowOf(Looper.getMainLooper()).idle();
		TextView message = activity.findViewById(R.id.message);
		waitFor(() -> !message.getText().toString().equals(activity.getString(R.string.showbox_loading)));
		// The extra 100 ms lets rows posted after the message change be laid out before they are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ListView list = activity.findViewById(R.id.list);
		List<String> names = new ArrayList<>();
		// Only rows laid out as children are read, so this gives the visible rows, not the
		// adapter's count.
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
		}
		return names;
	}

	/** The list's message if shown. */
	private static String message(Activity activity) {
		TextView message = activity.findViewById(R.id.message);
		// Null stands for a hidden message view.
		return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
	}

	private static int icon(MenuItem item) {
		// Icons are compared by the drawable resource they were created from.
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}

	@Test
	public void splashOpensHomeOnMovieUpdate() throws Exception {
		Activity splash = Robolectric.buildActivity(FrmSplash.class).setup().get();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(FrmHomeNew.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The splash's own intent is reused, so home starts exactly as the splash launched it.
		FrmHomeNew home = Robolectric.buildActivity(FrmHomeNew.class, intent).setup().get();
		assertEquals("Movie: Update", home.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("Night Harbor", "Paper Moon Road"), shown(home, R.id.name));
	}

	@Test
	public void drawerTabShowsItsSection() throws Exception {
		FrmHomeNew home = Robolectric.buildActivity(FrmHomeNew.class).setup().get();
		TextView tab = home.findViewById(R.id.txttvshow_popular);
		tab.performClick();
		assertEquals(Arrays.asList("Harbor Lights"), shown(home, R.id.name));
		assertEquals("TvShows: Popular", home.getSupportActionBar().getTitle());
		assertEquals(home.getResources().getColor(R.color.colorAccent), tab.getCurrentTextColor());
		// Only the chosen tab takes the accent colour; the Movie: Update tab drops back to the
		// light grey.
		assertEquals(0xFFF2F2F2, ((TextView) home.findViewById(R.id.txtmovie_update)).getCurrentTextColor());

		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void listTapOpensDetail() throws Exception {
		FrmHomeNew home = Robolectric.buildActivity(FrmHomeNew.class).setup().get();
		shown(home, R.id.name);
		ListView list = home.findViewById(R.id.list);
		// Position 1 is the second row, so the extras must describe the second catalogue entry,
		// m2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(FrmMovieDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList("m2", "Paper Moon Road", "paper-moon.jpg", "South", "CAM"),
				Arrays.asList(intent.getStringExtra("ID"), intent.getStringExtra("Name"),
						intent.getStringExtra("Image"), intent.getStringExtra("Server"),
						intent.getStringExtra("Status")));
	}

	@Test
	public void favoriteItemAddsAndRemovesTheMovie() throws Exception {
		Intent intent = new Intent().putExtra("ID", "m1").putExtra("Name", "Night Harbor")
				.putExtra("Image", "night-harbor.jpg").putExtra("Server", "North").putExtra("Status", "HD");
		ActivityController<FrmMovieDetail> detail = Robolectric.buildActivity(FrmMovieDetail.class, intent).setup();
		FrmMovieDetail movie = detail.get();
		assertEquals("Night Harbor", ((TextView) movie.findViewById(R.id.name)).getText().toString());
		assertEquals("Status: HD", ((TextView) movie.findViewById(R.id.status)).getText().toString());
		assertEquals("Server: North", ((TextView) movie.findViewById(R.id.server)).getText().toString());
		assertEquals(Arrays.asList("Trailer", "Full movie"), shown(movie, android.R.id.text1));
		ListView videos = movie.findViewById(R.id.list);
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		Intent video = shadowOf(movie).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://127.0.0.1/videos/m1-trailer.mp4", video.getDataString());
		// The favourite icon is checked only after the detail has gone through stop and restart,
		// as on a return to the screen.
		detail.pause().stop().restart().resume();

		MenuItem favorite = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu().getItem(0);
		// rating_lightoo marks a movie not in favourites and rating_darkoo one that is; selecting
		// the item toggles between them.
		assertEquals(R.drawable.rating_lightoo, icon(favorite));
		movie.onOptionsItemSelected(favorite);
		assertEquals(R.drawable.rating_darkoo, icon(favorite));
		detail.pause().stop();

		ActivityController<FrmHomeNew> homeController = Robolectric.buildActivity(FrmHomeNew.class).setup();
		FrmHomeNew home = homeController.get();
		// With one movie just marked, home opens titled Favorites and lists it.
		assertEquals("Favorites", home.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("Night Harbor"), shown(home, R.id.name));
		ListView list = home.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		homeController.pause().stop();

		// The detail is rebuilt from the intent home started for the favourite row, so its extras
		// come from the stored favourite.
		detail = Robolectric.buildActivity(FrmMovieDetail.class, shadowOf(home).getNextStartedActivity()).setup();
		detail.pause().stop().restart().resume();
		movie = detail.get();
		favorite = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu().getItem(0);
		assertEquals(R.drawable.rating_darkoo, icon(favorite));
		movie.onOptionsItemSelected(favorite);
		assertEquals(R.drawable.rating_lightoo, icon(favorite));
		// After the movie is removed, resuming home refreshes the list, which now shows the empty
		// message.
		homeController.restart().resume();
		assertEquals(home.getString(R.string.showbox_empty), message(home));
	}

	@Test
	public void categoryShowsSearchResultsAndChannelItems() throws Exception {
		// In search mode the query comes from Key; harbor matches one movie and one TV show.
		FrmCategory search = Robolectric.buildActivity(FrmCategory.class, new Intent()
				.putExtra("Search", true).putExtra("Key", "harbor").putExtra("Name", "Search: harbor")).setup().get();
		assertEquals(Arrays.asList("Night Harbor", "Harbor Lights"), shown(search, R.id.name));
		assertEquals("Search: harbor", search.getSupportActionBar().getTitle());

		// Without Search, ID selects a channel, here c2.
		FrmCategory channel = Robolectric.buildActivity(FrmCategory.class, new Intent()
				.putExtra("ID", "c2").putExtra("Name", "Second channel").putExtra("Icon", "c2.png")).setup().get();
		assertEquals(Arrays.asList("Paper Moon Road", "Quiet Valley"), shown(channel, R.id.name));
		assertEquals("Second channel", channel.getSupportActionBar().getTitle());
	}

	@Test
	public void failedLoadShowsError() throws Exception {
		// Overrides the base URL with an address where no server answers; pointLoader restores it
		// before the next test.
		MovieLoader.baseUrl = "http://127.0.0.1:1/";
		FrmHomeNew home = Robolectric.buildActivity(FrmHomeNew.class).setup().get();
		// A failed load leaves no rows and shows the failure message in their place.
		assertEquals(Arrays.asList(), shown(home, R.id.name));
		assertEquals(home.getString(R.string.showbox_load_failed), message(home));
	}

	@Test
	public void searchMatchingNothingShowsEmptyList() throws Exception {
		FrmCategory search = Robolectric.buildActivity(FrmCategory.class, new Intent()
				.putExtra("Search", true).putExtra("Key", "zebra").putExtra("Name", "zebra")).setup().get();
		assertEquals(Arrays.asList(), shown(search, R.id.name));
		assertEquals(search.getString(R.string.showbox_empty), message(search));
	}
}

/*
 * Detail screen for one movie. It builds a MovieData from the launch extras "ID", "Name", "Image",
 * "Server" and "Status" and checks the favorites store for it. A two-page ViewPager holds an info
 * fragment and a videos fragment and is linked to a TabLayout. A toolbar star item adds the movie
 * to FavoritesStore or removes it, and switches its icon to match. The store is opened in onCreate
 * and closed in onStop, where the MovieLoader is also released. The movie and both page fragments
 * sit in public fields that the adapter fills.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;
import whatsapp.statusdownlood.saver.MovieShowBox.model.FavoritesStore;
import whatsapp.statusdownlood.saver.MovieShowBox.model.MovieData;
import whatsapp.statusdownlood.saver.MovieShowBox.util.AppLog;
import whatsapp.statusdownlood.saver.helpers.AdBannerLoader;
import whatsapp.statusdownlood.saver.helpers.AnalyticsHelper;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;
import whatsapp.statusdownlood.saver.helpers.InterstitialAds;

/**
 * Also implements the ActionBar tab callbacks. Only onTabSelected acts, by moving the pager to the
 * tab's position.
 */
public class FrmMovieDetail extends BaseActivity implements ActionBar.TabListener {

	private MovieDetailPagerAdapter pagerAdapter;
	private ViewPager pager;

	/**
	 * movie
	 */
	public MovieData movie;
	public MovieInfoFragment infoFragment;
	public MovieVideosFragment videosFragment;
	private MovieLoader loader;
	private UIApplication app;

	/**
	 * Set true by refreshFavoriteState when the store finds the movie, and flipped by the star
	 * item. refreshFavoriteState never sets it back to false.
	 */
	protected boolean isFavorite = false;
	MenuItem favoriteMenuItem;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction ft) {
	}

	public MovieData getMovie() {
		return movie;
	}

	/**
	 * Looks the movie up with FavoritesStore.find. On a hit it marks the movie as a favorite and
	 * copies the stored status over the status from the extras. On a miss it changes nothing.
	 */
	public void refreshFavoriteState() {
		MovieData movieItem = FavoritesStore.find(movie);
		if (movieItem != null) {
			isFavorite = true;
			movie.status = movieItem.status;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppLog.log("FrmMovieDetail", "onConfigurationChanged");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_movie_detail007);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		initBaseViews();
		AdBannerLoader.load(getApplicationContext(),adContainer);
		AnalyticsHelper.init(getApplicationContext(),adContainer);
		InterstitialAds.show(getApplicationContext());
		app =(UIApplication) getApplication();

		Bundle bundle = this.getIntent().getExtras();
		// A movie object always exists, even without extras; its fields then stay unset.
		movie = new MovieData();
		if (bundle != null) {
			movie.id = bundle.getString("ID");
			movie.name = bundle.getString("Name");
			movie.image = bundle.getString("Image");
			movie.server = bundle.getString("Server");
			movie.status = bundle.getString("Status");
		}
		refreshFavoriteState();

		FavoritesStore.open(this);

		loader = new MovieLoader(this);

		// The adapter's constructor creates both page fragments and stores them in infoFragment
		// and videosFragment.
		pagerAdapter = new MovieDetailPagerAdapter(
				getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		// Give the TabLayout the ViewPager
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// The TabLayout takes its tab labels from the adapter's getPageTitle.
		tabLayout.setupWithViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added by title only, with no id, so onOptionsItemSelected recognizes it by
		// comparing its title with the same string resource.
		favoriteMenuItem = menu.add(R.string.favority);
		refreshFavoriteState();
		if (isFavorite) {
			favoriteMenuItem.setIcon(R.drawable.rating_darkoo);
		} else {
			favoriteMenuItem.setIcon(R.drawable.rating_lightoo);
		}

		MenuItemCompat.setShowAsAction(favoriteMenuItem,
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Serves the same two fragment instances, which the constructor creates, for every request, in
	 * place of building new pages.
	 */
	class MovieDetailPagerAdapter extends FragmentPagerAdapter {

		// Define the tabs shown in the ViewPager.
		private final String[] tabTitles = new String[] { "INFOMATION",
				"VIDEOS" };

		public MovieDetailPagerAdapter(FragmentManager fm) {
			super(fm);
			AppLog.log("FrmMovieDetail", "instane  ImageMovieDetail");
			videosFragment = new MovieVideosFragment();
			infoFragment = new MovieInfoFragment();
		}

		// Returns the page at the specified position.
		@Override
		public Fragment getItem(int position) {
			// The position wraps by the array length. Position 0 gives "INFOMATION" and
			// infoFragment, and position 1 gives "VIDEOS" and videosFragment; getCount keeps
			// positions within 0–1.
			String tabTitle = tabTitles[position
					% tabTitles.length];
			Fragment fragment = null;
			if (tabTitle.equals("VIDEOS")) {
				fragment = videosFragment;
			} else if (tabTitle.equals("INFOMATION")) {
				fragment = infoFragment;
			}
			return fragment;
		}

		// Returns the number of pages (the number of tabs).
		@Override
		public int getCount() {
			return tabTitles.length;
		}

		// Returns the page title
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position % tabTitles.length];
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true only for the home item. Every other item returns the superclass result.
		boolean handled = true;
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		} else {
			String title = item.getTitle().toString();
			// A title equal to the movie name closes the screen. The favorite title flips
			// membership: a favorite is removed and shown with the light icon, otherwise it is
			// added and shown with the dark icon.
			if (title.equals(movie.name)) {
				finish();
			} else if (title.equals(getString(R.string.favority))) {
				if (isFavorite) {
					FavoritesStore.remove(movie);
					favoriteMenuItem.setIcon(R.drawable.rating_lightoo);
					isFavorite = false;
				} else {
					FavoritesStore.add(movie);
					favoriteMenuItem.setIcon(R.drawable.rating_darkoo);
					isFavorite = true;
				}
			}
			// Runs after any favorite toggle, so the store change has already happened whatever
			// the superclass returns.
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the favorites store and releases the loader when the screen is no longer visible.
		// onCreate opens the store and creates the loader again only when the activity is created
		// anew.
		FavoritesStore.close(this);
		loader.release();
	}

}

/*
 * Main screen built around a navigation drawer of text tabs. onClick turns a tab's view id into a
 * section number. showSection puts the matching fragment into content_frame, sets the toolbar
 * title, recolors the tabs through highlightTab, and closes the drawer. Section codes are 0–4 for
 * movie categories, 10–13 for TV show categories, 20 for favorites and 21 for downloads. onCreate
 * opens favorites when FavoritesStore holds any movie and the movie update list otherwise. The
 * ActionBarDrawerToggle is synced in onCreate and onPostCreate and receives configuration changes,
 * so the toolbar icon follows the drawer.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.LoaderListener;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;
import whatsapp.statusdownlood.saver.MovieShowBox.model.FavoritesStore;
import whatsapp.statusdownlood.saver.MovieShowBox.model.MovieData;
import whatsapp.statusdownlood.saver.MovieShowBox.util.AppLog;
import whatsapp.statusdownlood.saver.helpers.AdBannerLoader;
import whatsapp.statusdownlood.saver.helpers.AnalyticsHelper;
import whatsapp.statusdownlood.saver.helpers.InterstitialAds;

public class FrmHomeNew extends FrmBase implements
		View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * The drawer panel that every openDrawer and closeDrawer call in this class targets.
	 */
	ScrollView drawerList;
	DrawerLayout drawerLayout;

	ActionBarDrawerToggle drawerToggle;

	/**
	 * These two fragments are created once and reused each time section 20 or 21 is shown. The
	 * category sections build a new fragment on every switch.
	 */
	Fragment favoritesFragment = new FavoritesFragment();
	Fragment downloadFragment = new DownloadFragment();

	UIApplication app;
	private TextView movieTab, movieUpdateTab, moviePopularTab, movieNewTab,
			movieRatingTab, movie3dTab, tvShowTab, tvUpdateTab, tvPopularTab,
			tvNewTab, tvRatingTab, favoritesTab, downloadTab;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * All three states (loading, empty URI and failure) show the same placeholder. Images are
	 * cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
	 * which halves bitmap memory at the cost of alpha.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.thumboo)
			.showImageForEmptyUri(R.drawable.thumboo)
			.showImageOnFail(R.drawable.thumboo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * Created in onCreate through MovieLoader.create. Any loader already held is released first.
	 */
	private MovieLoader loader;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	/**
	 * Needs the tab fields and the support action bar that onCreate sets up, because highlightTab
	 * and setTitle use them with no null check. Example: section 11 replaces content_frame with
	 * TvShowFragment("popular"), sets the title "TvShows: Popular" and gives tvPopularTab the
	 * accent color.
	 */
	private void showSection(int section) {
		highlightTab(section);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Every listed section shows an interstitial before swapping. An unlisted number commits
		// an empty transaction, so the content stays as it was, although highlightTab has already
		// reset every tab to the default color.
		switch (section) {
		case 0: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new CategoryFragment("updated"));
			getSupportActionBar().setTitle("Movie: Update");
		}
			break;
		case 1: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new CategoryFragment("popular"));
			getSupportActionBar().setTitle("Movie: Popular");
		}
			break;
		case 2: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new CategoryFragment("new"));
			getSupportActionBar().setTitle("Movie: New");
		}
			break;
		case 3: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new CategoryFragment("rating"));
			getSupportActionBar().setTitle("Movie: Rating");
		}
			break;
		case 4: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new CategoryFragment("3d"));
			getSupportActionBar().setTitle("Movie: 3D");
		}
			break;
		case 10: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new TvShowFragment("updated"));
			getSupportActionBar().setTitle("TvShows: Update");
		}
			break;
		case 11: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new TvShowFragment("popular"));
			getSupportActionBar().setTitle("TvShows: Popular");
		}
			break;
		case 12: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new TvShowFragment("new"));
			getSupportActionBar().setTitle("TvShows: New");
		}
			break;
		case 13: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame,
					new TvShowFragment("rating"));
			getSupportActionBar().setTitle("TvShows: Rating");
		}
			break;
		case 20: {
			InterstitialAds.show(getApplicationContext());
			transaction.replace(R.id.content_frame, favoritesFragment);
			getSupportActionBar().setTitle("Favorites");
		}
			break;
		case 21: {
			InterstitialAds.show(getApplicationContext());
			getSupportActionBar().setTitle("Download");
			transaction.replace(R.id.content_frame, downloadFragment);
		}
			break;

		default:
			break;
		}
		transaction.commit();
		// The Handler is created on the calling thread, which is the UI thread for onCreate and
		// onClick. The drawer therefore closes 150 ms after the commit, on that thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				drawerLayout.closeDrawer(drawerList);
			}
		}, 150);

	}

	/**
	 * First sets all thirteen tabs to one default color, then gives only the tab for the section
	 * the accent color. An unknown section leaves no tab highlighted. The header tabs movieTab and
	 * tvShowTab have no case, so they are never accented. A click on txtmovie highlights
	 * movieUpdateTab instead, because it maps to section 0.
	 */
	public void highlightTab(int section) {
		// ALL-----------
		movieTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		moviePopularTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		movieUpdateTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		movieNewTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		movieRatingTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		movie3dTab.setTextColor(Color.parseColor("#FFF2F2F2"));

		tvShowTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		tvPopularTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		tvUpdateTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		tvNewTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		tvRatingTab.setTextColor(Color.parseColor("#FFF2F2F2"));

		favoritesTab.setTextColor(Color.parseColor("#FFF2F2F2"));
		downloadTab.setTextColor(Color.parseColor("#FFF2F2F2"));

		switch (section) {
		case 0:
			movieUpdateTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 1:
			moviePopularTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 2:
			movieNewTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 3:
			movieRatingTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 4:
			movie3dTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 10:
			tvUpdateTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 11:
			tvPopularTab.setTextColor(getResources().getColor(
					R.color.colorAccent));
			break;
		case 12:
			tvNewTab
					.setTextColor(getResources().getColor(R.color.colorAccent));
			break;
		case 13:
			tvRatingTab.setTextColor(getResources().getColor(
					R.color.colorAccent));
			break;
		case 20:
			favoritesTab.setTextColor(getResources()
					.getColor(R.color.colorAccent));
			break;
		case 21:
			downloadTab.setTextColor(getResources()
					.getColor(R.color.colorAccent));
			break;

		default:
			break;
		}
	}

	/**
	 * Only logs the result string and changes no UI.
	 */
	protected LoaderListener loaderListener = new LoaderListener() {

		@Override
		public void onResult(final String result) {
			AppLog.log("FrmHome", "loaderToUIListener .. result == " + result);
		}

	};

	@Override
	public void onBackPressed() {
		// Closes the activity straight away. An open drawer is not closed first, and no fragment
		// back stack is popped, since showSection never adds to one.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Starts at 0, so txtmovie and txtmovie_update both open the movie update section.
		// txttvshow and txttvshow_update both map to 10. An unlisted id sets -1, and nothing
		// changes.
		int showMode = 0;
		AppLog.log("FrmHome", "onTaouch v.getId()==" + v.getId());
		
		switch (v.getId()) {
		case R.id.txtmovie:
			break;
		case R.id.txtmovie_update:
			break;
		case R.id.txtmovie_popular:
			showMode = 1;
			break;
		case R.id.txttvshow:
			showMode = 10;
			break;
		case R.id.txttvshow_update:
			showMode = 10;
			break;
		case R.id.txttvshow_popular:
			showMode = 11;
			break;
		case R.id.txtmovie_new:
			showMode = 2;
			break;
		case R.id.txtmovie_rating:
			showMode = 3;
			break;
		case R.id.txtmovie_3d:
			showMode = 4;
			break;
		case R.id.txttvshow_new:
			showMode = 12;
			break;
		case R.id.txttvshow_rating:
			showMode = 13;
			break;
		case R.id.txtfavorites:
			showMode = 20;
			break;
		case R.id.txtdownload:
			showMode = 21;
			break;
		default:
			showMode = -1;
			break;
		}
		if (showMode != -1) {
			showSection(showMode);
			// Closes the drawer at once. The delayed close posted by showSection runs 150 ms later
			// on the same drawer.
			drawerLayout.closeDrawer(drawerList);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Only logs the failure; nothing is retried.
		Log.d("FrmHome", "onConnectionFailed:" + connectionResult);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.log("FrmHome", "onCreate");
		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.drawer_main_new007);

		initBaseViews();
		AdBannerLoader.load(getApplicationContext(),adContainer);
		AnalyticsHelper.init(getApplicationContext(),adContainer);
		InterstitialAds.show(getApplicationContext());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (loader != null) {
			loader.release();
		}
		loader = MovieLoader.create(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		AppLog.log("FrmHome", "mDrawerLayout ==" + drawerLayout);
		drawerList = (ScrollView) findViewById(R.id.left_drawer);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadowoo,
				GravityCompat.START);

		movieTab = (TextView) findViewById(R.id.txtmovie);
		movieUpdateTab = (TextView) findViewById(R.id.txtmovie_update);
		moviePopularTab = (TextView) findViewById(R.id.txtmovie_popular);
		movieNewTab = (TextView) findViewById(R.id.txtmovie_new);
		movieRatingTab = (TextView) findViewById(R.id.txtmovie_rating);
		movie3dTab = (TextView) findViewById(R.id.txtmovie_3d);

		tvShowTab = (TextView) findViewById(R.id.txttvshow);
		tvUpdateTab = (TextView) findViewById(R.id.txttvshow_update);
		tvPopularTab = (TextView) findViewById(R.id.txttvshow_popular);
		tvNewTab = (TextView) findViewById(R.id.txttvshow_new);
		tvRatingTab = (TextView) findViewById(R.id.txttvshow_rating);

		favoritesTab = (TextView) findViewById(R.id.txtfavorites);
		downloadTab = (TextView) findViewById(R.id.txtdownload);
		// The download tab is hidden, so a user cannot pick section 21 from the drawer, even
		// though its click listener is still attached below.
		downloadTab.setVisibility(View.GONE);

		movieTab.setOnClickListener(this);
		movieUpdateTab.setOnClickListener(this);
		moviePopularTab.setOnClickListener(this);
		movieNewTab.setOnClickListener(this);
		movieRatingTab.setOnClickListener(this);
		movie3dTab.setOnClickListener(this);

		tvShowTab.setOnClickListener(this);
		tvUpdateTab.setOnClickListener(this);
		tvPopularTab.setOnClickListener(this);
		tvNewTab.setOnClickListener(this);
		tvRatingTab.setOnClickListener(this);
		favoritesTab.setOnClickListener(this);
		downloadTab.setOnClickListener(this);

		// Ties the toolbar's navigation icon to the drawer, so tapping the icon opens or closes
		// it.
		drawerToggle = new ActionBarDrawerToggle(/* host Activity */
		this,
		/* DrawerLayout object */
		drawerLayout,
				toolbar,
				R.string.drawer_open, /*
									 * "open drawer" description for
									 * accessibility
									 */
				R.string.drawer_close /*
									 * "close drawer" description for
									 * accessibility
									 */
		);
		// Registering the toggle as the drawer listener makes its icon follow drawer slides and
		// state changes.
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.syncState();
		// A null or empty favorites list opens section 0 (movie updates). Any stored favorite
		// opens section 20.
		ArrayList<MovieData> movieList = FavoritesStore.getAll(this);
		if (movieList != null && movieList.size() > 0) {
			showSection(20);
		} else {
			showSection(0);
		}
		app =(UIApplication) getApplication();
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
		// The home item toggles the drawer. The item is still passed to the superclass, and its
		// return value is used.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(drawerList);
			} else {
				drawerLayout.openDrawer(drawerList);
			}
		}
		return super.onOptionsItemSelected(item);
	}
}

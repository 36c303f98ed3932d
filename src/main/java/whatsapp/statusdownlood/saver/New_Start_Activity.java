/*
 * Home screen that shows feature buttons, ad slots and a horizontal list of promoted apps.
 * onCreate inflates the layout and starts the ad and analytics helpers. It then launches
 * AppListFetchTask when a network is present, and shows or hides buttons and their row containers
 * from string flags in SplashActivity and the device model. AppListFetchTask downloads JSON on a
 * background thread, sorts it with ArrangeIdComparator and fills the shared apps list, which the
 * adapter and AppItemClickListener later read by position. The clock layout stored in
 * AdBannerLoader is animated in onResume and cleared in onPause, so onCreate has to assign it
 * first.
 */
package whatsapp.statusdownlood.saver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmSplash;
import whatsapp.statusdownlood.saver.chat.view.InitActivity;
import whatsapp.statusdownlood.saver.helpers.AdBannerLoader;
import whatsapp.statusdownlood.saver.helpers.AdConfig;
import whatsapp.statusdownlood.saver.helpers.AnalyticsHelper;
import whatsapp.statusdownlood.saver.helpers.AppGridAdapter;
import whatsapp.statusdownlood.saver.helpers.AppItem;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;
import whatsapp.statusdownlood.saver.helpers.HorizontalListView;
import whatsapp.statusdownlood.saver.helpers.InterstitialAds;
import whatsapp.statusdownlood.saver.helpers.PP_Activity;
import whatsapp.statusdownlood.saver.helpers.SplashActivity;
import whatsapp.statusdownlood.saver.helpers.tnemgarFgnitteS1;

public class New_Start_Activity extends BaseActivity {
	private LinearLayout btnStart, btnRate, btnPlayer, btnTube, btnChat, btnShowbox,
			btnFbliker, btnDown1, btnDown2;
	private TextView ppText, moreAppText, rateText;
	private Animation swingAnimation;
	private ImageView rateIcon;
	private LinearLayout mainSection, mainThird, mainFour;

	HorizontalListView appList;
	/**
	 * Filled by the fetch task and read by both the adapter and the click listener, so a tapped
	 * list position is also an index into this list.
	 */
	ArrayList<AppItem> apps;
	AppGridAdapter adapter;

	// variables
	boolean loaded = false;
	/**
	 * Passed to the fetch task as its only parameter, where it becomes links[0].
	 */
	private String serverUrl = AdConfig.appListUrl;

	private Toolbar toolbar;

	/**
	 * Returns true whenever getActiveNetworkInfo gives a non-null record; when it is null the app
	 * list is never requested.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	@Override
	public void onBackPressed() {
		// Starts tnemgarFgnitteS1 first, then hands the key press to the inherited back handling.
		startActivity(new Intent(New_Start_Activity.this,
				tnemgarFgnitteS1.class));
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_start_activity007);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
		configureActionBar();
		initScreen();

		// ads
		AdBannerLoader.loadBanner(
				getApplicationContext(), currentActivity);
		AdBannerLoader.loadNativeAd(
				getApplicationContext(), currentActivity, R.id.native_adView);
		AnalyticsHelper.initialize(getApplicationContext(),
				currentActivity);
		// An interstitial is requested on every creation of this screen, in addition to the one
		// requested before each feature launch below.
		InterstitialAds.showInterstitial(
				getApplicationContext());

		appList = (HorizontalListView) findViewById(R.id.hl_second);
		apps = new ArrayList<AppItem>();
		// The listener is attached before any adapter exists; the list stays empty until the fetch
		// task posts its result.
		appList.setOnItemClickListener(new AppItemClickListener(this));

		// load the app list from the server
		if (isNetworkAvailable()) {
			// Runs only when a network record exists; without one, no adapter is ever set and no
			// failure toast appears.
			new AppListFetchTask(this).execute(serverUrl);
		}
		
		// These static fields must be assigned here, before the tube block below hides them and
		// before onResume and onPause animate clockLayout.
		AdBannerLoader.mainGrid = (LinearLayout) findViewById(R.id.ll_main_grid);
		AdBannerLoader.clockLayout = (LinearLayout) findViewById(R.id.ll_clock);

		// set animation
		swingAnimation = AnimationUtils.loadAnimation(this, R.anim.swinging);
		btnStart = (LinearLayout) findViewById(R.id.ll_btn_start);
		btnRate = (LinearLayout) findViewById(R.id.ll_btn_rate);
		rateIcon = (ImageView) findViewById(R.id.iv_rate);
		rateText = (TextView) findViewById(R.id.tv_rate);
		ppText = (TextView) findViewById(R.id.tv_pp);
		moreAppText = (TextView) findViewById(R.id.tv_moreapp);

		mainSection = (LinearLayout) findViewById(R.id.ll_main_sec);
		btnPlayer = (LinearLayout) findViewById(R.id.ll_btn_player);
		btnTube = (LinearLayout) findViewById(R.id.ll_btn_tube);
		btnChat = (LinearLayout) findViewById(R.id.ll_btn_chat);
		mainThird = (LinearLayout) findViewById(R.id.ll_main_third);
		btnShowbox = (LinearLayout) findViewById(R.id.ll_btn_showbox);
		mainFour = (LinearLayout) findViewById(R.id.ll_main_four);
		btnFbliker = (LinearLayout) findViewById(R.id.ll_btn_fbliker);
		btnDown1 = (LinearLayout) findViewById(R.id.ll_btn_down1);
		btnDown2 = (LinearLayout) findViewById(R.id.ll_btn_down2);

		// Flags are strings compared to "true", so any other value, including "TRUE", leaves the
		// layout default. With the music flag on, a model containing the checked substring gets
		// the rate label and icon and every other model gets the download label; with the flag
		// off, only the icon is set.
		if (SplashActivity.tinyMusicEnabled.equals("true")) {
			if (SplashActivity.deviceModel
					.contains("Nexus")) {
				rateText.setText("Rate");
				rateIcon.setImageResource(R.drawable.rate_usa);
			} else {
				rateText.setText("Tiny Download");
				rateIcon.setImageResource(R.drawable.ic_main_tinya);
			}
		} else {
			rateIcon.setImageResource(R.drawable.rate_usa);
		}
		// Because each block applies the same model check, a shared container ends up hidden on a
		// matched model and shown otherwise, provided at least one of its flags is "true".
		// mainSection is shared by the player, tube and chat blocks, and mainFour by the liker and
		// both download blocks. When none of a container's flags is set, its layout default stays.
		if (SplashActivity.playerEnabled.equals("true")) {
			// Below Lollipop the player button is hidden, but the model check that follows can
			// still show its row.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				btnPlayer.setVisibility(View.GONE);
			} else {
				btnPlayer.setVisibility(View.VISIBLE);
			}
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnPlayer.setVisibility(View.GONE);
				mainSection.setVisibility(View.GONE);
			}else {
				mainSection.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.tubeEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				mainSection.setVisibility(View.GONE);
				btnTube.setVisibility(View.GONE);
			}else {
				// Only this branch hides the grid and clock held in AdBannerLoader; onResume still
				// starts the swing animation on the hidden clock.
				AdBannerLoader.mainGrid.setVisibility(View.GONE);
				AdBannerLoader.clockLayout.setVisibility(View.GONE);
				mainSection.setVisibility(View.VISIBLE);
				btnTube.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.chatEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnChat.setVisibility(View.GONE);
				mainSection.setVisibility(View.GONE);
			}else {
				mainSection.setVisibility(View.VISIBLE);
				btnChat.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.showboxEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnShowbox.setVisibility(View.GONE);
				mainThird.setVisibility(View.GONE);
			}else {
				mainThird.setVisibility(View.VISIBLE);
				btnShowbox.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.fbLikerEnabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnFbliker.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				btnFbliker.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.down1Enabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnDown1.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				btnDown1.setVisibility(View.VISIBLE);
			}
		}
		if (SplashActivity.down2Enabled.equals("true")) {
			if(SplashActivity.deviceModel.contains("Nexus")) {
				btnDown2.setVisibility(View.GONE);
				mainFour.setVisibility(View.GONE);
			}else {
				mainFour.setVisibility(View.VISIBLE);
				btnDown2.setVisibility(View.VISIBLE);
			}
		}

		ppText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(New_Start_Activity.this,
						PP_Activity.class));
			}
		});
		moreAppText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the developer listing on Google Play, built from
				// SplashActivity.developerId.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id="
								+ SplashActivity.developerId))); // play store more apps
			}
		});

		// Each feature button below follows the same pattern: request an interstitial, then start
		// the target activity.
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(New_Start_Activity.this
						.getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						whatsapp.statusdownlood.saver.asaver.activity.MainActivity.class));
			}
		});

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click checks only the music flag. When it is "true", the music screen opens;
				// otherwise the app's own store page opens through a market URI. An
				// ActivityNotFoundException, raised when no store app can handle that URI, is
				// ignored.
				if (SplashActivity.tinyMusicEnabled.equals("true")) {
					InterstitialAds.showInterstitial(New_Start_Activity.this
							.getApplicationContext());
					startActivity(new Intent(New_Start_Activity.this,
							whatsapp.statusdownlood.saver.TinyMusic.MainActivity.class));
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ getApplication().getPackageName())));
					} catch (android.content.ActivityNotFoundException anfe) {
					}
				}
			}
		});
		btnPlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(New_Start_Activity.this
						.getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						whatsapp.statusdownlood.saver.main.MainActivity.class));
			}
		});
		
		btnTube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						MainActivityNewDown.class));
			}
		});
		
		btnChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						InitActivity.class));
			}
		});

		btnShowbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						FrmSplash.class));
			}
		});
		
		btnFbliker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						whatsapp.statusdownlood.saver.MachineLiker.MainActivity.class));
			}
		});


		btnDown1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						MainActivity.class));
			}
		});

		btnDown2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// for ad code
				InterstitialAds.showInterstitial(getApplicationContext());
				startActivity(new Intent(New_Start_Activity.this,
						MainActivity_you.class));
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main_pp007, menu);
		// The menu is inflated first, and the superclass then decides the return value.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		if (item.getItemId() == R.id.action_pp) {
			startActivity(new Intent(New_Start_Activity.this,
					PP_Activity.class));
		}
		// Both ids are checked independently, and every call falls through to the superclass,
		// whose result is returned even for handled items.
		if (item.getItemId() == R.id.action_ad) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id="
							+ SplashActivity.developerId))); // more apps

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Uses the static clockLayout assigned in onCreate; onResume starts the swing again.
		AdBannerLoader.clockLayout.clearAnimation();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the clock swings
		// whenever the screen is in front.
		AdBannerLoader.clockLayout
				.startAnimation(swingAnimation);
	}

	/**
	 * doInBackground runs off the UI thread, and onPostExecute then updates the UI. The task keeps
	 * the activity in a final field and appends directly to its apps list.
	 */
	class AppListFetchTask extends AsyncTask<String, Void, Boolean> {
		// Fetches the app list JSON from the server.

		final New_Start_Activity activity;

		AppListFetchTask(New_Start_Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		private void showApps(Boolean result) {
			// The adapter is built over apps even on failure, so a partial or empty list is shown
			// before the toast. result is always a boxed true or false, so unboxing it below
			// cannot fail.
			activity.adapter = new AppGridAdapter(
					activity.getApplicationContext(), R.layout.start_griditem007,
					activity.apps);
			appList.setAdapter(activity.adapter);

			if (!result)
				Toast.makeText(activity.getApplicationContext(),
						"Unable to fetch data from server", Toast.LENGTH_SHORT)
						.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return fetchAppsFromServer(params);
		}

		/**
		 * Only links[0] is used; true is returned only for an HTTP 200 whose entries all parse.
		 */
		protected Boolean fetchAppsFromServer(String... links) {

			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();

				HttpGet httpRequest = new HttpGet(links[0]);
				HttpResponse httpResponse = httpClient.execute(httpRequest);

				// Any other status code skips parsing and reaches the false at the end.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseString = EntityUtils.toString(httpResponse
							.getEntity());
					JSONObject jsonObject = new JSONObject(responseString); // json object

					// Expects a top-level object holding an "attend" array; a missing key throws
					// JSONException and the task returns false.
					JSONArray jArray = jsonObject.getJSONArray("attend");

					List<JSONObject> appObjects = new ArrayList<JSONObject>();
					// load everything and sort the items based on "at_arrange_id"
					for (int i = 0; i < jArray.length(); i++) {
						appObjects.add(jArray.getJSONObject(i));
					}
					// Sorting finishes before any item is built, so apps receives entries in
					// ascending at_arrange_id order.
					Collections.sort(appObjects, new ArrangeIdComparator(activity));

					// appObjects holds exactly jArray.length() entries, so indexing it by k stays
					// in range.
					for (int k = 0; k < jArray.length(); k++) {
						JSONObject appObject = appObjects.get(k);

						AppItem item = new AppItem();

						// All five keys are required, because getString throws on a missing one.
						// Items added before that point stay in apps while the task returns false.
						item.setAppName(appObject.getString("at_app_name"));
						item.setStoreLink(appObject.getString("at_store_link"));
						item.setArrangeId(appObject.getString("at_arrange_id"));
						item.setAccountNo(appObject.getString("at_account_no"));
						item.setAttachment(appObject.getString("at_attachment"));

						// skip "Rangoli & Mehndi Designs"
						if (!item.getAppName().equals("Rangoli & Mehndi Designs")) {
							activity.apps.add(item);
						}
					}
					return true;
				}

			} catch (ParseException e) {
				// Every failure is logged and turned into false, which makes showApps display the
				// toast.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showApps(result);
		}
	}

	/**
	 * Maps a tapped position into apps and opens that entry's store link. A bad URI, a missing
	 * handler app or an out-of-range position is swallowed without feedback.
	 */
	class AppItemClickListener implements AdapterView.OnItemClickListener {

		final New_Start_Activity activity;

		AppItemClickListener(New_Start_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(activity.apps.get(position).getStoreLink()));
				activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Orders entries ascending by the integer at_arrange_id: ids 3 and 1 compare as 1, so 1 sorts
	 * first. compare delegates through compareJsonObjects to compareArrangeIds.
	 */
	public class ArrangeIdComparator implements Comparator<JSONObject> {
		final New_Start_Activity activity;

		public ArrangeIdComparator(New_Start_Activity activity) {
			this.activity = activity;
		}

		@Override
		public int compare(JSONObject obj1, JSONObject obj2) {
			return compareJsonObjects(obj1, obj2);
		}

		public int compareJsonObjects(JSONObject obj1, JSONObject obj2) {
			return compareArrangeIds(obj1, obj2);
		}

		public int compareArrangeIds(JSONObject obj1, JSONObject obj2) {
			// status starts at 0, so equal ids, or a pair where getInt throws on a missing or
			// non-numeric id, compare as equal and keep their input order under Collections.sort.
			int status = 0;
			try {
				if (obj1.getInt("at_arrange_id") > obj2.getInt("at_arrange_id"))
					status = 1;
				else if (obj1.getInt("at_arrange_id") < obj2
						.getInt("at_arrange_id"))
					status = -1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return status;
		}

	}
}

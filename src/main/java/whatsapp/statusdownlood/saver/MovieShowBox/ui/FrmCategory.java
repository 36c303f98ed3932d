/*
 * Screen that shows a single fragment chosen from its launch extras. When "Search" is true it adds
 * a SearchFragment built from "Key" and "Name". Otherwise it fills a ChannelData from "ID", "Name"
 * and "Icon" and adds a ChannelFragment for it. Setup loads the banner, starts analytics and shows
 * an interstitial. The toolbar's up button shows another interstitial and closes the screen.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.model.ChannelData;
import whatsapp.statusdownlood.saver.MovieShowBox.util.AppLog;
import whatsapp.statusdownlood.saver.helpers.AdBannerLoader;
import whatsapp.statusdownlood.saver.helpers.AnalyticsHelper;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;
import whatsapp.statusdownlood.saver.helpers.InterstitialAds;

public class FrmCategory extends BaseActivity {
	ChannelFragment channelFragment;
	SearchFragment searchFragment;
	private ChannelData channel;
	/**
	 * Read from the "Search" extra. Bundle.getBoolean gives false when the key is missing, so a
	 * launch without that key takes the channel branch.
	 */
	private boolean isSearching;
	private UIApplication app;
	private String tag="FrmCategory";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_category_fragment007);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		// The banner loader and analytics helper both take adContainer from BaseActivity, and they
		// run after initBaseViews.
		initBaseViews();
		AdBannerLoader.load(getApplicationContext(),adContainer);
		AnalyticsHelper.init(getApplicationContext(),adContainer);
		InterstitialAds.show(getApplicationContext());

		Bundle bundle = getIntent().getExtras();
		app = (UIApplication) getApplication();
		// With no extras, no fragment is built and the container stays empty.
		if (bundle != null) {
			isSearching = bundle.getBoolean("Search");
			if (isSearching) {
				AppLog.log(tag, "get Searching");
				searchFragment = new SearchFragment(bundle.getString("Key"),bundle.getString("Name"));
				// On recreation the fragment manager restores the fragment that was already added.
				// Adding again would stack a second copy, so the newly built fragment object is
				// only attached on first creation.
				if (savedInstanceState == null) {
					getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								searchFragment).commit();
				}
			} else {
				AppLog.log(tag, "get chanel");
				channel = new ChannelData();
				channel.id = bundle.getString("ID");
				channel.name = bundle.getString("Name");
				channel.icon = bundle.getString("Icon");
				channelFragment = new ChannelFragment(channel);
				if (savedInstanceState == null) {
					getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								channelFragment).commit();
				}
			}
		}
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

	/**
	 * Returns true for every item, so no menu selection reaches the superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			InterstitialAds.show(getApplicationContext());
			finish();
			break;
		default:
			break;
		}
		return true;
	}
}

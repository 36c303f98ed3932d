package whatsapp.statusdownlood.saver.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import whatsapp.statusdownlood.saver.R;

/**
 * Base of every screen: keeps the ad container, the current activity and the screen name that
 * analytics records.
 */
public class BaseActivity extends AppCompatActivity {
	protected ViewGroup adContainer;
	protected Activity currentActivity;
	protected String analyticsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		analyticsTracker = getClass().getSimpleName();
	}

	/** Looks up the banner container of the layout. */
	public void initBaseViews() {
		adContainer = (ViewGroup) findViewById(R.id.ad_container);
	}

	public void configureActionBar() {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getTitle());
		}
	}

	public void initScreen() {
		initBaseViews();
	}

	public void setupToolbar() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		configureActionBar();
	}

	/** Screens that list chat topics fill their list here. */
	public void setupTopicList() {
	}
}

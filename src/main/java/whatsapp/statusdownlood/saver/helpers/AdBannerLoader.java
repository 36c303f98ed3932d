package whatsapp.statusdownlood.saver.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import whatsapp.statusdownlood.saver.R;

/**
 * Loads banner ads into a container. The container stays empty until an ad has loaded. Also holds
 * the start screen's grid and clock, which it hides and animates.
 */
public class AdBannerLoader {
	public static LinearLayout mainGrid;
	public static LinearLayout clockLayout;

	public static void load(Context context, ViewGroup container) {
		final AdView adView = new AdView(context);
		adView.setAdUnitId(AdConfig.bannerAdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setVisibility(View.GONE);
		container.addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadBanner(Context context, Activity activity) {
		loadNativeAd(context, activity, R.id.ad_container);
	}

	public static void loadNativeAd(Context context, Activity activity, int containerId) {
		load(context, (ViewGroup) activity.findViewById(containerId));
	}
}

package whatsapp.statusdownlood.saver.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial once one has loaded, and asks for the first one on the first call.
 */
public class InterstitialAds {
	private static InterstitialAd interstitial;

	public static void show(Context context) {
		if (interstitial == null) {
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
			interstitial.loadAd(new AdRequest.Builder().build());
		} else if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public static void showInterstitial(Context context) {
		show(context);
	}
}

package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial (no ad service runs here): it never loads. */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

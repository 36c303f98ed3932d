package com.google.android.gms.ads;

/** Stand-in for the ad service's request: it carries nothing, since no ad service runs here. */
public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

package whatsapp.statusdownlood.saver.helpers;

/**
 * Settings for the app list and the ads. The app list server is the stand-in of stubs/ on this
 * machine.
 */
public class AdConfig {
	public static String appListUrl = "http://127.0.0.1:8765/apps";
	public static String bannerAdUnitId = "banner";
	public static String interstitialAdUnitId = "interstitial";
}

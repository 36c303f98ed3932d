package whatsapp.statusdownlood.saver.helpers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import whatsapp.statusdownlood.saver.New_Start_Activity;

/**
 * Launcher. Holds the feature flags that the start screen compares with "true", records the
 * device model and opens the start screen.
 */
public class SplashActivity extends BaseActivity {
	public static String tinyMusicEnabled = "true";
	public static String playerEnabled = "true";
	public static String tubeEnabled = "false";
	public static String chatEnabled = "true";
	public static String showboxEnabled = "true";
	public static String fbLikerEnabled = "true";
	public static String down1Enabled = "true";
	public static String down2Enabled = "true";
	public static String deviceModel = Build.MODEL;
	public static String developerId = "statusdownlood";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceModel = Build.MODEL;
		startActivity(new Intent(this, New_Start_Activity.class));
		finish();
	}
}

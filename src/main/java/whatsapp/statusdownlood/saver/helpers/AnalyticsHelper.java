/*
 * Logs screen views at info level, prefixed with the package name. The two entry points take the
 * screen name from an activity's class or from the class of a view's context.
 */
package whatsapp.statusdownlood.saver.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Records screen views in the log.
 */
public class AnalyticsHelper {
	public static void track(Context context, String screenName) {
		Log.i("Analytics", context.getPackageName() + " screen view: " + screenName);
	}

	public static void initialize(Context context, Activity activity) {
		track(context, activity.getClass().getSimpleName());
	}

	public static void init(Context context, View adContainer) {
		track(context, adContainer.getContext().getClass().getSimpleName());
	}
}

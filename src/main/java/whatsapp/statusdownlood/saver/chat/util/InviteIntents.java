/*
 * Builds a plain-text share intent whose message names the app and links to its Play Store page
 * through the running package's name.
 */
package whatsapp.statusdownlood.saver.chat.util;

import android.content.Context;
import android.content.Intent;

import whatsapp.statusdownlood.saver.R;

public class InviteIntents {

    /** A share intent that invites a friend to the app. */
    public static Intent createInviteIntent(Context context) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Chat with strangers on " + context.getString(R.string.app_name)
                        + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}

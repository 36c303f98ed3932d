package g.a.a;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class b_2 {
    public enum b_3 {
        GALLERY, CAMERA
    }

    public static void a(Fragment fragment, String title, int type) {
    }

    public static void a(int requestCode, int resultCode, Intent data, Activity activity, a_2 callbacks) {
    }
}

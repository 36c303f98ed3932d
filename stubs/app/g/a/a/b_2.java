// Stand-in for the image picker library (gallery or camera image to a file); no registry serves it.
package g.a.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    /** Request code flag; the caller's type rides in the low bits. */
    private static final int REQUEST = 1 << 14;

    public enum b_3 {
        GALLERY, CAMERA
    }

    /** Starts a chooser for a gallery image, with a camera photo offered too. */
    public static void a(Fragment fragment, String title, int type) {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        fragment.startActivityForResult(chooser, REQUEST | type);
    }

    /** Copies the picked image to a file in the cache dir and tells the callbacks. */
    public static void a(int requestCode, int resultCode, Intent data, Activity activity, a_2 callbacks) {
        if ((requestCode & REQUEST) == 0) return;
        int type = requestCode & (REQUEST - 1);
        b_3 source = data != null && data.getData() == null ? b_3.CAMERA : b_3.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.a(source, type);
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (source == b_3.CAMERA) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            callbacks.a(e, source, type);
            return;
        }
        callbacks.a(file, source, type);
    }
}

package whatsapp.statusdownlood.saver.MovieShowBox.loader;

import android.content.Context;

public class MovieLoader {
	public MovieLoader(Context context) {
	}

	public static MovieLoader create(Context context) {
		return new MovieLoader(context);
	}

	public void release() {
	}
}

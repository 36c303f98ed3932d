package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.net.Uri;

/**
 * The catalogue's items whose name holds the key; the name is the screen's title.
 */
public class SearchFragment extends MovieListFragment {
	public SearchFragment() {
	}

	public SearchFragment(String key, String name) {
		setArguments(args("key", key, "name", name));
	}

	@Override
	protected void load() {
		load("search?key=" + Uri.encode(arg("key")));
	}
}

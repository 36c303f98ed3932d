package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class SearchFragment extends Fragment {
	public SearchFragment() {
	}

	public SearchFragment(String key, String name) {
	}
}

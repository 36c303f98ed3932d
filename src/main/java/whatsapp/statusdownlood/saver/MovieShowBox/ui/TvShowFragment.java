package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class TvShowFragment extends Fragment {
	public TvShowFragment() {
	}

	public TvShowFragment(String section) {
	}
}

package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class MovieVideosFragment extends Fragment {
	public MovieVideosFragment() {
	}

}

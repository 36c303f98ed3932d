package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class MovieInfoFragment extends Fragment {
	public MovieInfoFragment() {
	}

}

package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class DownloadFragment extends Fragment {
	public DownloadFragment() {
	}

}

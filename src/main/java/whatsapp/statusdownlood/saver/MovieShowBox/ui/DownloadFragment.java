package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import java.util.ArrayList;

import whatsapp.statusdownlood.saver.MovieShowBox.model.MovieData;

/**
 * Downloads: nothing is ever downloaded, so the list stays empty.
 */
public class DownloadFragment extends MovieListFragment {
	@Override
	protected void load() {
		show(new ArrayList<MovieData>());
	}
}

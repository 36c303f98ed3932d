/*
 * Fills the movie info layout from the MovieData held by the hosting FrmMovieDetail. The image
 * goes through MovieListFragment.showImage, and status and server are formatted into string
 * resources.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.model.MovieData;

/**
 * The INFOMATION page: the movie's image, name, status and server.
 */
public class MovieInfoFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_movie_info007, container, false);
		// The cast requires the fragment to be attached to FrmMovieDetail; under any other
		// activity it throws ClassCastException.
		MovieData movie = ((FrmMovieDetail) getActivity()).getMovie();
		MovieListFragment.showImage(getActivity(), movie.image, (ImageView) view.findViewById(R.id.image));
		((TextView) view.findViewById(R.id.name)).setText(movie.name);
		((TextView) view.findViewById(R.id.status)).setText(getString(R.string.showbox_status, movie.status));
		((TextView) view.findViewById(R.id.server)).setText(getString(R.string.showbox_server, movie.server));
		return view;
	}
}

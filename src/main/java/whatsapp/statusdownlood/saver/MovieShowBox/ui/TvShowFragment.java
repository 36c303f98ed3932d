package whatsapp.statusdownlood.saver.MovieShowBox.ui;

/**
 * The catalogue's TV shows of one section.
 */
public class TvShowFragment extends MovieListFragment {
	public TvShowFragment() {
	}

	public TvShowFragment(String section) {
		setArguments(args("section", section));
	}

	@Override
	protected void load() {
		load("list?kind=tvshow&section=" + arg("section"));
	}
}

/*
 * Lists the movies of one section by requesting the server's list path with kind=movie and the
 * section argument.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

/**
 * The catalogue's movies of one section.
 */
public class CategoryFragment extends MovieListFragment {
	public CategoryFragment() {
	}

	public CategoryFragment(String section) {
		setArguments(args("section", section));
	}

	@Override
	protected void load() {
		load("list?kind=movie&section=" + arg("section"));
	}
}

package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import whatsapp.statusdownlood.saver.MovieShowBox.model.FavoritesStore;

/**
 * The stored favorites, read again each time the list is shown.
 */
public class FavoritesFragment extends MovieListFragment {
	@Override
	protected void load() {
		show(FavoritesStore.getAll(getActivity()));
	}
}

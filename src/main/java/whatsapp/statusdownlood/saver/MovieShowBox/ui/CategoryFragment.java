package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class CategoryFragment extends Fragment {
	public CategoryFragment() {
	}

	public CategoryFragment(String section) {
	}
}

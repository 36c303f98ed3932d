package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.support.v4.app.Fragment;

public class ChannelFragment extends Fragment {
	public ChannelFragment() {
	}

	public ChannelFragment(whatsapp.statusdownlood.saver.MovieShowBox.model.ChannelData channel) {
	}
}

package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.net.Uri;

import whatsapp.statusdownlood.saver.MovieShowBox.model.ChannelData;

/**
 * The items of one channel; the channel's name is the screen's title.
 */
public class ChannelFragment extends MovieListFragment {
	public ChannelFragment() {
	}

	public ChannelFragment(ChannelData channel) {
		setArguments(args("id", channel.id, "name", channel.name));
	}

	@Override
	protected void load() {
		load("channel?id=" + Uri.encode(arg("id")));
	}
}

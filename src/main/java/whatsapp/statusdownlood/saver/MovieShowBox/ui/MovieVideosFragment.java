/*
 * Lists the videos of the movie held by the hosting FrmMovieDetail and opens a tapped one with an
 * ACTION_VIEW intent. onCreateView starts a single load of the videos path with the encoded movie
 * id. onResult refills two parallel lists: names, which the adapter shows, and urls, which a tap
 * reads. Both are cleared and filled together, so the same index refers to the same JSON object.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.LoaderListener;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;

/**
 * The VIDEOS page: the movie's videos from the catalogue server; a tap opens the video's address.
 */
public class MovieVideosFragment extends Fragment implements LoaderListener,
		AdapterView.OnItemClickListener {
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<String> urls = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView message;
	private MovieLoader loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_list_fragment007, container, false);
		ListView list = (ListView) view.findViewById(R.id.list);
		message = (TextView) view.findViewById(R.id.message);
		list.setEmptyView(message);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		loader = MovieLoader.create(getActivity());
		// The videos load once per view creation, unlike MovieListFragment, which reloads on every
		// resume.
		loader.load("videos?id=" + Uri.encode(((FrmMovieDetail) getActivity()).getMovie().id), this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing drops any result that arrives after the view and its adapter are gone.
		loader.release();
	}

	@Override
	public void onResult(String result) {
		JSONArray array = MovieListFragment.parse(result);
		names.clear();
		urls.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			names.add(array.optJSONObject(i).optString("name"));
			urls.add(array.optJSONObject(i).optString("url"));
		}
		// A null array, from a failed load or bad JSON, shows the failure text. Otherwise the
		// empty text is set, and it is visible only when no videos came back.
		message.setText(array == null ? R.string.showbox_load_failed : R.string.showbox_empty);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
	}
}

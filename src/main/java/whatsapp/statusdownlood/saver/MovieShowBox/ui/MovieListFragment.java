/*
 * Shows a list of MovieData that subclasses fill either from the catalogue server or directly.
 * onCreateView builds the list, adapter and loader. onResume calls the subclass's load(), which
 * either calls load(path), so MovieLoader later calls onResult with the body, or calls show() at
 * once. onResult parses the body into movies and hands them to show(), which refills the shared
 * movies list. A tap passes the movie's five fields as extras to FrmMovieDetail.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.LoaderListener;
import whatsapp.statusdownlood.saver.MovieShowBox.loader.MovieLoader;
import whatsapp.statusdownlood.saver.MovieShowBox.model.MovieData;

/**
 * The movie list of every section, search, channel, favorites and downloads: each subclass only says
 * how load() fills it. A tap opens the movie's detail.
 */
public abstract class MovieListFragment extends Fragment implements LoaderListener,
		AdapterView.OnItemClickListener {
	/**
	 * The adapter wraps this same list, so show() changes it in place and then notifies the
	 * adapter instead of building a new one.
	 */
	private final ArrayList<MovieData> movies = new ArrayList<MovieData>();
	private ArrayAdapter<MovieData> adapter;
	private TextView message;
	private MovieLoader loader;

	/** Called on every resume: load(path) from the catalogue server, or show() a list. */
	protected abstract void load();

	/**
	 * Reads the varargs as key, value pairs: args("id", "7", "name", "X") stores id=7 and name=X.
	 * An odd count throws when it reaches the missing value.
	 */
	static Bundle args(String... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return bundle;
	}

	String arg(String key) {
		// Null when no arguments were set, as after a no-argument constructor.
		return getArguments() == null ? null : getArguments().getString(key);
	}

	/** A null or unreadable body gives null. */
	static JSONArray parse(String result) {
		try {
			// Both a failed load and bad JSON reach onResult as null, which makes show() display
			// the load-failed text rather than the empty text.
			return result == null ? null : new JSONArray(result);
		} catch (JSONException e) {
			return null;
		}
	}

	static void showImage(Activity activity, String uri, ImageView view) {
		// Inside FrmHomeNew the activity's own loader and display options are used. Elsewhere the
		// global ImageLoader, which UIApplication initialises, is used with default options.
		if (activity instanceof FrmHomeNew) {
			FrmHomeNew home = (FrmHomeNew) activity;
			home.imageLoader.displayImage(uri, view, home.displayOptions);
		} else {
			ImageLoader.getInstance().displayImage(uri, view);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_list_fragment007, container, false);
		ListView list = (ListView) view.findViewById(R.id.list);
		message = (TextView) view.findViewById(R.id.message);
		// The message view appears only while the list is empty, and show() sets its text to tell
		// a failure from an empty result.
		list.setEmptyView(message);
		adapter = new ArrayAdapter<MovieData>(getActivity(), 0, movies) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, and only its name and image are rebound for the new
				// position.
				View item = convertView != null ? convertView : LayoutInflater.from(getContext())
						.inflate(R.layout.frm_list_item007, parent, false);
				MovieData movie = getItem(position);
				((TextView) item.findViewById(R.id.name)).setText(movie.name);
				showImage(getActivity(), movie.image, (ImageView) item.findViewById(R.id.image));
				return item;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Each view gets a fresh loader, which onDestroyView releases so that late results are
		// dropped.
		loader = MovieLoader.create(getActivity());
		// Channel and search screens pass a name, which becomes the activity title; section lists
		// pass none, so the title stays as it is.
		if (arg("name") != null) {
			getActivity().setTitle(arg("name"));
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only once, so returning from the detail screen reloads
		// the list; for favorites that picks up additions and removals.
		load();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing stops pending deliveries, since message and adapter belong to the view being
		// destroyed.
		loader.release();
	}

	protected void load(String path) {
		loader.load(path, this);
	}

	@Override
	public void onResult(String result) {
		JSONArray array = parse(result);
		// A null list marks a failed load. A parsed array, even an empty one, yields a non-null
		// list, so show() displays the empty text instead.
		ArrayList<MovieData> list = array == null ? null : new ArrayList<MovieData>();
		for (int i = 0; list != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			MovieData movie = new MovieData();
			// optString gives an empty string for a missing key, so absent fields become "" rather
			// than null.
			movie.id = item.optString("id");
			movie.name = item.optString("name");
			movie.image = item.optString("image");
			movie.server = item.optString("server");
			movie.status = item.optString("status");
			list.add(movie);
		}
		show(list);
	}

	/** Shows the movies, or the error message when list is null. */
	protected void show(ArrayList<MovieData> list) {
		movies.clear();
		if (list != null) {
			movies.addAll(list);
		}
		// The text is set on every call but is visible only while movies is empty: null gives the
		// failure text, an empty list gives the empty text.
		message.setText(list == null ? R.string.showbox_load_failed : R.string.showbox_empty);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes movies directly because the adapter shows that list unchanged.
		MovieData movie = movies.get(position);
		Intent intent = new Intent(getActivity(), FrmMovieDetail.class);
		intent.putExtra("ID", movie.id);
		intent.putExtra("Name", movie.name);
		intent.putExtra("Image", movie.image);
		intent.putExtra("Server", movie.server);
		intent.putExtra("Status", movie.status);
		startActivity(intent);
	}
}

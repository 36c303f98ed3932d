package whatsapp.statusdownlood.saver.MovieShowBox.model;

import android.content.Context;

import java.util.ArrayList;

public class FavoritesStore {
	public static void open(Context context) {
	}

	public static void close(Context context) {
	}

	public static ArrayList<MovieData> getAll(Context context) {
		return new ArrayList<MovieData>();
	}

	public static MovieData find(MovieData movie) {
		return null;
	}

	public static void add(MovieData movie) {
	}

	public static void remove(MovieData movie) {
	}
}

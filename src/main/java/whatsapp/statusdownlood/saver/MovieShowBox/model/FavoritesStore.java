/*
 * Keeps favorite movies in one SQLite table with one row per movie id, and maps rows to and from
 * MovieData. open must come before add or remove, because they use the shared helper with no null
 * check. find instead returns null when open has not run. getAll works whether or not open was
 * called.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favorite movies in SQLite. find, add and remove work through the helper that open created,
 * which opens the database again after close; getAll reads through a helper of its own.
 */
public class FavoritesStore extends SQLiteOpenHelper {
	private static final String[] COLUMNS = { "id", "name", "image", "server", "status" };
	private static FavoritesStore store;

	private FavoritesStore(Context context) {
		// The application context is passed up so the helper, which the static field keeps alive,
		// does not hold on to a calling activity.
		super(context.getApplicationContext(), "favorites.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorites (id TEXT PRIMARY KEY, name TEXT, image TEXT, server TEXT, status TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void open(Context context) {
		if (store == null) {
			store = new FavoritesStore(context);
		}
	}

	public static void close(Context context) {
		if (store != null) {
			store.close();
		}
	}

	public static ArrayList<MovieData> getAll(Context context) {
		FavoritesStore helper = new FavoritesStore(context);
		ArrayList<MovieData> movies = read(helper.getReadableDatabase(), null, null);
		helper.close();
		return movies;
	}

	public static MovieData find(MovieData movie) {
		if (store == null) {
			return null;
		}
		ArrayList<MovieData> movies = read(store.getWritableDatabase(), "id = ?", new String[] { movie.id });
		// Matching on the primary key gives zero or one row, so an empty result means the movie is
		// not a favorite.
		return movies.isEmpty() ? null : movies.get(0);
	}

	public static void add(MovieData movie) {
		ContentValues values = new ContentValues();
		values.put("id", movie.id);
		values.put("name", movie.name);
		values.put("image", movie.image);
		values.put("server", movie.server);
		values.put("status", movie.status);
		// CONFLICT_REPLACE makes adding an id that already exists overwrite its row instead of
		// failing, so add also serves as an update.
		store.getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void remove(MovieData movie) {
		store.getWritableDatabase().delete("favorites", "id = ?", new String[] { movie.id });
	}

	private static ArrayList<MovieData> read(SQLiteDatabase db, String where, String[] args) {
		ArrayList<MovieData> movies = new ArrayList<MovieData>();
		Cursor cursor = db.query("favorites", COLUMNS, where, args, null, null, null);
		while (cursor.moveToNext()) {
			MovieData movie = new MovieData();
			// Columns are read by index, so they must stay in COLUMNS order: id, name, image,
			// server, status.
			movie.id = cursor.getString(0);
			movie.name = cursor.getString(1);
			movie.image = cursor.getString(2);
			movie.server = cursor.getString(3);
			movie.status = cursor.getString(4);
			movies.add(movie);
		}
		cursor.close();
		return movies;
	}
}

package whatsapp.statusdownlood.saver.MovieShowBox.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import whatsapp.statusdownlood.saver.MovieShowBox.util.AppLog;

/**
 * Loads paths of the catalogue server in the background and hands each body to its listener on the
 * main thread; a failed load hands null.
 */
public class MovieLoader {
	/** Address of the catalogue server. */
	public static String baseUrl = "http://127.0.0.1:8766/";
	private static final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean released;

	public MovieLoader(Context context) {
	}

	public static MovieLoader create(Context context) {
		return new MovieLoader(context);
	}

	public void load(String path, final LoaderListener listener) {
		client.newCall(new Request.Builder().url(baseUrl + path).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(listener, null);
			}

			@Override
			public void onResponse(Call call, Response response) {
				String body = null;
				try (Response r = response) {
					body = r.isSuccessful() ? r.body().string() : null;
				} catch (IOException e) {
					AppLog.log("MovieLoader", "read failed: " + e);
				}
				deliver(listener, body);
			}
		});
	}

	private void deliver(final LoaderListener listener, final String result) {
		handler.post(new Runnable() {
			public void run() {
				if (!released) {
					listener.onResult(result);
				}
			}
		});
	}

	/** Stops deliveries of this loader's results. */
	public void release() {
		released = true;
	}
}

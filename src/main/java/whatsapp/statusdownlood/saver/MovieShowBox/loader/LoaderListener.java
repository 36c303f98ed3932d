package whatsapp.statusdownlood.saver.MovieShowBox.loader;

/**
 * Receives a loader's result on the main thread.
 */
public interface LoaderListener {
	void onResult(String result);
}

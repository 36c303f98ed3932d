package whatsapp.statusdownlood.saver.MovieShowBox.model;

/**
 * One movie or TV show of the catalogue.
 */
public class MovieData {
	public String id;
	public String name;
	public String image;
	public String server;
	public String status;
}

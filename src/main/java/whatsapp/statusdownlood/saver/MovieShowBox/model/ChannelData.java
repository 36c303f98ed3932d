package whatsapp.statusdownlood.saver.MovieShowBox.model;

/**
 * One channel of the catalogue.
 */
public class ChannelData {
	public String id;
	public String name;
	public String icon;
}

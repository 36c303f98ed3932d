// Stands in for the movie catalogue server that MovieLoader reads.
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers from data/catalogue.json: /list?kind=&section=, /search?key= (by name) and /channel?id=
 * with the items (id, name, image, server, status), /videos?id= with the movie's videos (name, url).
 */
public class CatalogueServer extends Dispatcher {
	private static final String[] FIELDS = { "id", "name", "image", "server", "status" };
	private final JSONArray catalogue;

	private CatalogueServer(JSONArray catalogue) {
		this.catalogue = catalogue;
	}

	public static MockWebServer start() throws IOException, JSONException {
		String file = System.getProperty("stubs.dir", "stubs") + "/data/catalogue.json";
		MockWebServer server = new MockWebServer();
		server.setDispatcher(new CatalogueServer(new JSONArray(
				new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))));
		server.start(InetAddress.getByName("127.0.0.1"), 0);
		return server;
	}

	@Override
	public MockResponse dispatch(RecordedRequest request) {
		HttpUrl url = request.getRequestUrl();
		String id = url.queryParameter("id");
		JSONArray answer = new JSONArray();
		try {
			for (int i = 0; i < catalogue.length(); i++) {
				JSONObject item = catalogue.getJSONObject(i);
				boolean match;
				switch (url.encodedPath()) {
				case "/list":
					match = item.getString("kind").equals(url.queryParameter("kind"))
							&& has(item.getJSONArray("sections"), url.queryParameter("section"));
					break;
				case "/search":
					match = item.getString("name").toLowerCase()
							.contains(url.queryParameter("key").toLowerCase());
					break;
				case "/channel":
					match = item.getString("channel").equals(id);
					break;
				case "/videos":
					if (item.getString("id").equals(id)) {
						answer = item.getJSONArray("videos");
					}
					continue;
				default:
					return new MockResponse().setResponseCode(404);
				}
				if (match) {
					JSONObject entry = new JSONObject();
					for (String field : FIELDS) {
						entry.put(field, item.getString(field));
					}
					answer.put(entry);
				}
			}
		} catch (JSONException e) {
			return new MockResponse().setResponseCode(500);
		}
		return new MockResponse().setHeader("Content-Type", "application/json")
				.setBody(answer.toString());
	}

	private static boolean has(JSONArray values, String value) throws JSONException {
		for (int i = 0; i < values.length(); i++) {
			if (values.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}
}

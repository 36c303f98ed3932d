/*
 * Binds a free loopback port and rereads apps.json on each request, so a read failure answers 500.
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app list server: answers GET /apps with the "attend" list of stubs/data/apps.json.
 */
public class AppListServer {
	public static MockWebServer start() throws IOException {
		MockWebServer server = new MockWebServer();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
				try {
					return "/apps".equals(request.getPath())
							? new MockResponse().setBody(new String(Files.readAllBytes(
									Paths.get(System.getProperty("stubs.dir", "stubs"), "data", "apps.json")), "UTF-8"))
							: new MockResponse().setResponseCode(404);
				} catch (IOException e) {
					return new MockResponse().setResponseCode(500);
				}
			}
		});
		server.start(InetAddress.getByName("127.0.0.1"), 0);
		return server;
	}
}

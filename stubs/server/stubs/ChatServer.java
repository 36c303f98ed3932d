/*
 * Each /chat upgrade makes a Client; onOpen stores its socket, then pair matches it with the first
 * compatible waiter or queues it. The synchronized pair, unpair and receive share the waiting list
 * and peer links, setting and clearing a peer on both sides together. unpair, run on close,
 * failure or "next", requeues the dropped peer while excluding the client it left. Uploads are
 * parsed as ISO-8859-1 so image bytes survive the String round trip, and are saved in a temp
 * directory made per server instance.
 */
package stubs;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;

/**
 * Stand-in chat server. /chat?topic=T (WebSocket): pairs two clients of one topic (no topic pairs
 * with any) and tells both {"event":"paired"}; relays "message" frames to the peer and answers the
 * sender with status "sent"; turns the peer's "ack" {id} into status "delivery" for the sender;
 * passes "typing" on; "next" pairs anew; a close lets go. /upload takes the multipart (messageid,
 * post_image) and answers {messageid, filename}; /images/NAME serves the uploaded file.
 */
public class ChatServer extends Dispatcher {
    private final List<Client> waiting = new ArrayList<>();
    private final File dir;

    private ChatServer() throws Exception {
        dir = Files.createTempDirectory("chat-images").toFile();
    }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new ChatServer());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        try {
            if (path.equals("/chat")) return new MockResponse().withWebSocketUpgrade(new Client(url.queryParameter("topic")));
            if (path.equals("/upload")) return upload(request);
            File file = new File(dir, path.replaceFirst("^/images/", ""));
            if (path.startsWith("/images/") && file.isFile()) {
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse upload(RecordedRequest request) throws Exception {
        String boundary = request.getHeader("Content-Type").replaceFirst(".*boundary=", "");
        String messageId = null;
        File file = null;
        for (String part : request.getBody().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start < 0 || !name.find() || name.start() > start) continue;
            String content = part.substring(start + 4, part.length() - 2);
            if (name.group(1).equals("messageid")) messageId = content;
            if (name.group(1).equals("post_image")) {
                file = Files.createTempFile(dir.toPath(), "img", ".jpg").toFile();
                Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        if (messageId == null || file == null) return new MockResponse().setResponseCode(400);
        return new MockResponse().setBody(new JSONObject().put("messageid", Long.parseLong(messageId))
                .put("filename", file.getName()).toString());
    }

    private synchronized void pair(Client client, Client not) {
        for (Client other : waiting) {
            if (other != not && (client.topic == null || other.topic == null || client.topic.equals(other.topic))) {
                waiting.remove(other);
                client.peer = other;
                other.peer = client;
                client.socket.send("{\"event\":\"paired\"}");
                other.socket.send("{\"event\":\"paired\"}");
                return;
            }
        }
        waiting.add(client);
    }

    private synchronized void unpair(Client client, boolean next) {
        waiting.remove(client);
        Client old = client.peer;
        client.peer = null;
        if (next) pair(client, old);
        if (old != null) {
            old.peer = null;
            pair(old, client);
        }
    }

    private synchronized void receive(Client client, String text) throws Exception {
        JSONObject frame = new JSONObject(text);
        String event = frame.getString("event");
        if (event.equals("next")) {
            unpair(client, true);
        } else if (client.peer != null && event.equals("message")) {
            client.peer.socket.send(text);
            client.socket.send(status(frame.get("id"), "sent"));
        } else if (client.peer != null && event.equals("ack")) {
            client.peer.socket.send(status(frame.get("id"), "delivery"));
        } else if (client.peer != null && event.equals("typing")) {
            client.peer.socket.send(text);
        }
    }

    private static String status(Object id, String type) throws Exception {
        return new JSONObject().put("event", "status").put("messageid", id).put("type", type).toString();
    }

    private class Client extends WebSocketListener {
        final String topic;
        WebSocket socket;
        Client peer;

        Client(String topic) {
            this.topic = topic;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            pair(this, null);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                receive(this, text);
            } catch (Exception e) {
                webSocket.close(1003, String.valueOf(e));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            unpair(this, false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            unpair(this, false);
        }
    }
}

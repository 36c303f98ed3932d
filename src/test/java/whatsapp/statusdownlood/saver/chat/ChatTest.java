/*
 * Robolectric tests of the chat screens against a MockWebServer chat stub, with a second WebSocket
 * client, Peer, acting as the other user. Peer queues every text frame it receives, and take
 * checks the next frame's event name. Because the app's socket and uploads run on other threads,
 * await sleeps and idles the main looper in rounds until a row shows the expected text. Each test
 * starts a new server and points ChatSession and ChatAdapter at it.
 */
package whatsapp.statusdownlood.saver.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.ChatServer;
import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.adapter.ChatAdapter;
import whatsapp.statusdownlood.saver.chat.view.HomeActivity;
import whatsapp.statusdownlood.saver.chat.view.InitActivity;
import whatsapp.statusdownlood.saver.chat.view.TopicListActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        // Both URLs are static, so they are set per test to this test's server; the image test
        // also changes serverUrl partway through.
        ChatSession.serverUrl = server.url("/").toString();
        ChatAdapter.imageBaseUrl = server.url("/images/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void topicsOpenTheChatOrTheInvite() {
        Intent start = shadowOf(Robolectric.buildActivity(InitActivity.class).setup().get()).getNextStartedActivity();
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, start).setup().get();
        // Rows 0, 2 and 10 cover three outcomes: row 0 opens the chat with no topic, row 2 with
        // Delhi, and row 10 starts a share intent.
        Intent delhi = click(list, 2);
        assertEquals(HomeActivity.class.getName(), delhi.getComponent().getClassName());
        assertEquals("Delhi", delhi.getStringExtra("topic"));
        Intent all = click(list, 0);
        assertEquals(HomeActivity.class.getName(), all.getComponent().getClassName());
        assertFalse(all.hasExtra("topic"));
        assertEquals(Intent.ACTION_SEND, click(list, 10).getAction());
    }

    @Test
    public void textGoesOutComesInAndIsAcknowledged() throws Exception {
        HomeActivity home = home();
        Peer peer = new Peer("/chat?topic=Goa");
        // Waits until the stub has paired the peer with the screen's connection, so later messages
        // reach it.
        peer.take("paired");
        EditText input = home.findViewById(R.id.et_message);
        View send = home.findViewById(R.id.btn_send);
        RecyclerView rows = home.findViewById(R.id.rv_chat);

        send.performClick();
        assertEquals(0, rows.getAdapter().getItemCount());

        input.setText("hi");
        send.performClick();
        JSONObject message = peer.take("message");
        assertEquals("hi", message.getString("text"));
        assertEquals(0, message.getInt("type"));
        // A row reads Sent once the frame goes out and Delivered once the peer's ack with the same
        // id arrives.
        await(() -> text(rows, 0, R.id.tv_status).equals("Sent"));
        peer.socket.send("{\"event\":\"ack\",\"id\":" + message.get("id") + "}");
        await(() -> text(rows, 0, R.id.tv_status).equals("Delivered"));

        // Two seconds of looper time bring a typing frame, taken here so the later take calls meet
        // the status frames in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        peer.take("typing");

        peer.socket.send("{\"event\":\"message\",\"id\":\"7\",\"text\":\"hello\",\"type\":0}");
        // An incoming message is answered with two status frames, sent and then delivery, the
        // second naming the message id.
        assertEquals("sent", peer.take("status").getString("type"));
        JSONObject delivery = peer.take("status");
        assertEquals("delivery", delivery.getString("type"));
        assertEquals("7", delivery.getString("messageid"));
        await(() -> rows.getAdapter().getItemCount() == 2 && text(rows, 1, R.id.tv_message).equals("hello"));
    }

    @Test
    public void failedImageUploadRetriesReachesThePeerAndShowsFullScreen() throws Exception {
        HomeActivity home = home();
        Peer peer = new Peer("/chat");
        peer.take("paired");
        RecyclerView rows = home.findViewById(R.id.rv_chat);
        File png = new File(home.getCacheDir(), "photo.png");
        // The bytes decoded from the inline Base64 text become the file returned as the picker's
        // result.
        Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));

        // Points uploads at an address where nothing answers, so the first upload fails and the
        // row shows Failed with a retry button.
        ChatSession.serverUrl = "http://127.0.0.1:1/";
        home.findViewById(R.id.iv_pick_image).performClick();
        ShadowActivity shadow = shadowOf(home);
        // No real picker runs, so the started intent is answered by hand with the cached file's
        // URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        await(() -> text(rows, 0, R.id.tv_status).equals("Failed"));
        View retry = row(rows, 0).findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Restoring the server URL makes the retry succeed; the message text is then the uploaded
        // image's path under imageBaseUrl.
        ChatSession.serverUrl = server.url("/").toString();
        retry.performClick();
        JSONObject message = peer.take("message");
        assertEquals(1, message.getInt("type"));
        Response image = new OkHttpClient().newCall(new Request.Builder()
                .url(ChatAdapter.imageBaseUrl + message.getString("text")).build()).execute();
        assertTrue(image.body().bytes().length > 0);
        peer.socket.send("{\"event\":\"ack\",\"id\":" + message.get("id") + "}");
        // An image row shows Uploaded after the ack, where a text row shows Delivered.
        await(() -> text(rows, 0, R.id.tv_status).equals("Uploaded"));

        row(rows, 0).findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the image adds a fragment tagged image once the looper runs the transaction.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("image"));
    }

    @Test
    public void nextStrangerThenLeaveClosesTheTopicList() throws Exception {
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        Intent open = click(list, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        Peer first = new Peer("/chat?topic=Maharashtra");
        first.take("paired");
        Peer second = new Peer("/chat?topic=Maharashtra");

        // Next and its confirmation pair the screen with the waiting second peer, so the text
        // reaches it.
        shadowOf(home).clickMenuItem(R.id.menu_next);
        confirm();
        second.take("paired");
        ((EditText) home.findViewById(R.id.et_message)).setText("hi");
        home.findViewById(R.id.btn_send).performClick();
        assertEquals("hi", second.take("message").getString("text"));

        home.onBackPressed();
        confirm();
        assertTrue(home.isFinishing());
        // Leaving sets result code 21, and the topic list finishes when it receives that result.
        assertEquals(21, shadowOf(home).getResultCode());
        // Once the screen leaves, the second peer gets a new paired frame.
        second.take("paired");
        // Delivered by hand, since separately built activities don't pass results to each other.
        shadowOf(list).receiveResult(open, 21, null);
        assertTrue(list.isFinishing());
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(TopicListActivity list, int position) {
        row(list.findViewById(R.id.rv_topics), position).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static View row(RecyclerView rows, int position) {
        // Scrolls first so the row is laid out; RecyclerView holds views only near the visible
        // area, so a far row such as topic 10 would have no view holder.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds 50 ms apart, about five seconds, then asserts, so a stuck condition
        // fails instead of hanging.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private class Peer extends WebSocketListener {
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        final WebSocket socket;

        Peer(String path) {
            // Connects as soon as it is built; OkHttp calls onMessage on its own thread, so frames
            // go into a blocking queue that take can wait on.
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url(path)).build(), this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(text);
        }

        JSONObject take(String event) throws Exception {
            // Waits up to ten seconds and fails with no plus the event name when nothing arrives.
            String text = frames.poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + event, text);
            JSONObject frame = new JSONObject(text);
            // The whole frame text is the failure message, so a wrong event shows what came
            // instead.
            assertEquals(text, event, frame.getString("event"));
            return frame;
        }
    }
}

/*
 * Hosts a ChatFragment and connects it to the chat server over an OkHttp WebSocket. The socket URL
 * comes from ChatSession, with an optional encoded topic extra added as a query. Incoming frames
 * are parsed for their event and passed to the fragment. Each outgoing call from the fragment goes
 * through send, which tags the JSON with its event before writing it. The socket is closed on
 * leave and again on destroy.
 */
package whatsapp.statusdownlood.saver.chat.view;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.ChatSession;
import whatsapp.statusdownlood.saver.chat.listener.ChatHostActivity;
import whatsapp.statusdownlood.saver.chat.listener.ChatListener;
import whatsapp.statusdownlood.saver.chat.view.fragment.ChatFragment;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;

/**
 * The chat with one stranger: ChatFragment linked to the chat server's WebSocket. Every frame is a
 * JSON object whose "event" is message, ack, typing, next, status or paired.
 */
public class HomeActivity extends BaseActivity implements ChatListener, ChatHostActivity {
    private static final String TAG = HomeActivity.class.getSimpleName();

    private ChatFragment chatFragment;
    private WebSocket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home007);
        setupToolbar();

        chatFragment = ChatFragment.newInstance(false, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, chatFragment).commit();

        String url = new ChatSession().socketUrl;
        String topic = getIntent().getStringExtra("topic");
        // Encoding keeps a topic containing spaces or ampersands from breaking the query; for
        // example "a&b" becomes "a%26b".
        if (topic != null) url += "?topic=" + Uri.encode(topic);
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    // Only message and status events are forwarded; other events are ignored. A
                    // frame that is not JSON, or has no event field, throws JSONException and is
                    // logged.
                    String event = new JSONObject(text).getString("event");
                    if (event.equals("message")) chatFragment.handleIncomingMessage(text);
                    else if (event.equals("status")) chatFragment.handleStatus(text);
                } catch (JSONException e) {
                    Log.e(TAG, "bad frame " + text, e);
                }
            }
        });
    }

    private void send(String event, JSONObject frame) {
        try {
            // put adds the event field to the caller's object in place and returns it, so the
            // object passed to sendMessage is changed as well.
            socket.send(frame.put("event", event).toString());
        } catch (JSONException e) {
            Log.e(TAG, "bad frame", e);
        }
    }

    @Override
    public void sendMessage(JSONObject message) {
        send("message", message);
    }

    @Override
    public void sendAcknowledgement(String messageId) {
        // Builds {"id": messageId} from a one-entry map.
        send("ack", new JSONObject(Collections.singletonMap("id", messageId)));
    }

    @Override
    public void onTypingStopped() {
        send("typing", new JSONObject());
    }

    @Override
    public void nextStranger() {
        send("next", new JSONObject());
    }

    @Override
    public void leaveChat() {
        // Code 1000 is the WebSocket normal-closure status.
        socket.close(1000, null);
        setResult(21);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks the fragment to show its leave dialog instead of finishing the activity
        // directly.
        chatFragment.showLeaveDialog();
    }

    @Override
    protected void onDestroy() {
        // Closing here also covers exits that do not go through leaveChat.
        socket.close(1000, null);
        super.onDestroy();
    }
}

package whatsapp.statusdownlood.saver.chat.listener;

import org.json.JSONObject;

/**
 * What ChatFragment asks of its host: the link to the chat server.
 */
public interface ChatListener {
    void sendMessage(JSONObject message);

    void sendAcknowledgement(String messageId);

    void onTypingStopped();
}

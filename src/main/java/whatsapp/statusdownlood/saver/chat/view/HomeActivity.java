package whatsapp.statusdownlood.saver.chat.view;

import org.json.JSONObject;

import whatsapp.statusdownlood.saver.chat.listener.ChatHostActivity;
import whatsapp.statusdownlood.saver.chat.listener.ChatListener;
import whatsapp.statusdownlood.saver.helpers.BaseActivity;

public class HomeActivity extends BaseActivity implements ChatListener, ChatHostActivity {
    @Override
    public void sendMessage(JSONObject message) {
    }

    @Override
    public void sendAcknowledgement(String messageId) {
    }

    @Override
    public void onTypingStopped() {
    }

    @Override
    public void nextStranger() {
    }

    @Override
    public void leaveChat() {
    }
}

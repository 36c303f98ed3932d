package whatsapp.statusdownlood.saver.chat.listener;

/**
 * The screen that hosts a chat: it can move on to another stranger or leave.
 */
public interface ChatHostActivity {
    void nextStranger();

    void leaveChat();
}

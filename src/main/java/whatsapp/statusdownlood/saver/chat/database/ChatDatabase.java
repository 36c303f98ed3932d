package whatsapp.statusdownlood.saver.chat.database;

import android.content.Context;
import android.database.Cursor;

public class ChatDatabase {
    public static ChatDatabase getInstance(Context context) {
        return null;
    }

    public long insertMessage(int type, String text, int incoming, int status) {
        return 0;
    }

    public Cursor getMessages() {
        return null;
    }

    public void updateStatus(long id, int status) {
    }
}

/*
 * Stores chat messages in one SQLite table whose autoincrement id gives their order. getInstance
 * hands out one helper per application context. insertMessage returns the new row id, which
 * updateStatus later targets. getMessages returns every row ordered by id for ChatAdapter.
 */
package whatsapp.statusdownlood.saver.chat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's messages: type (0 text, 1 and 2 image), text (or image path/filename), incoming (0 or
 * 1) and status.
 */
public class ChatDatabase extends SQLiteOpenHelper {
    private static ChatDatabase instance;
    private final Context context;

    private ChatDatabase(Context context) {
        super(context, "chat.db", null, 1);
        this.context = context;
    }

    /** One instance for the application. */
    public static synchronized ChatDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt only when none exists or the application context differs;
        // otherwise the cached one is returned.
        if (instance == null || instance.context != app) instance = new ChatDatabase(app);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, text TEXT,"
                + " incoming INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertMessage(int type, String text, int incoming, int status) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("text", text);
        values.put("incoming", incoming);
        values.put("status", status);
        // insert returns the new row id, or -1 when the row could not be inserted.
        return getWritableDatabase().insert("messages", null, values);
    }

    public Cursor getMessages() {
        // The caller owns the returned cursor and has to close it; ChatAdapter.swapCursor closes
        // the one it replaces.
        return getReadableDatabase().rawQuery("SELECT * FROM messages ORDER BY id", null);
    }

    public void updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("messages", values, "id = ?", new String[]{String.valueOf(id)});
    }
}

package whatsapp.statusdownlood.saver.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String imageBaseUrl = "http://127.0.0.1:8767/images/";

    public interface RetryListener {
        void retry(String filePath, long id, int type);
    }

    public ChatAdapter(Context context, Cursor cursor, RetryListener retryListener) {
    }

    public void swapCursor(Cursor cursor) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

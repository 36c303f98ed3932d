/*
 * Binds each row of a messages cursor to one item layout, switching between text and image views
 * by type and aligning the row by direction. Outgoing rows show a status label from TEXT_STATUS or
 * IMAGE_STATUS. An outgoing image with status 1 shows a retry button that hands its path, id and
 * type to the RetryListener. swapCursor replaces the data and closes the previous cursor, so the
 * adapter owns every cursor it is given.
 */
package whatsapp.statusdownlood.saver.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.view.fragment.FullScreenImageFragment;

/**
 * Rows of ChatDatabase's cursor. Outgoing text status: 0 sending, 1 sent, 2 delivered; outgoing
 * image status: 0 uploading, 1 failed (retry), 2 uploaded.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Incoming images store only a file name, which is appended to this base. Outgoing images
     * store a local file path instead.
     */
    public static String imageBaseUrl = "http://127.0.0.1:8767/images/";

    private static final String[] TEXT_STATUS = {"Sending", "Sent", "Delivered"};
    private static final String[] IMAGE_STATUS = {"Uploading", "Failed", "Uploaded"};

    private final Context context;
    private final RetryListener retryListener;
    private Cursor cursor;

    public interface RetryListener {
        void retry(String filePath, long id, int type);
    }

    public ChatAdapter(Context context, Cursor cursor, RetryListener retryListener) {
        this.context = context;
        this.cursor = cursor;
        this.retryListener = retryListener;
    }

    public void swapCursor(Cursor cursor) {
        // Closing is skipped when the same cursor is passed again; otherwise the cursor still in
        // use would be closed.
        if (this.cursor != null && this.cursor != cursor) this.cursor.close();
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message007, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One cursor serves all rows, so each bind moves it to the row's position before reading
        // columns.
        cursor.moveToPosition(position);
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        final int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        final String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        // An incoming value of 0 marks a message sent from this device.
        final boolean outgoing = cursor.getInt(cursor.getColumnIndexOrThrow("incoming")) == 0;
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

        View row = holder.itemView;
        ((LinearLayout) row).setGravity(outgoing ? Gravity.END : Gravity.START);
        TextView message = (TextView) row.findViewById(R.id.tv_message);
        ImageView image = (ImageView) row.findViewById(R.id.iv_message);
        TextView statusView = (TextView) row.findViewById(R.id.tv_status);
        View retry = row.findViewById(R.id.btn_retry);

        message.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        image.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        statusView.setVisibility(outgoing ? View.VISIBLE : View.GONE);
        // status indexes the label array directly, so it must be 0 to 2. For example, an outgoing
        // image with status 1 reads "Failed". For incoming rows the label is set but hidden.
        statusView.setText((type == 0 ? TEXT_STATUS : IMAGE_STATUS)[status]);
        // Retry appears only for an outgoing image whose status is 1; text rows never show it.
        retry.setVisibility(outgoing && type != 0 && status == 1 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            message.setText(text);
            // Text rows stop here, so image loading and the click handlers below apply only to
            // image rows.
            return;
        }
        if (outgoing) {
            // Outgoing images load from the local path stored in text; incoming ones load from
            // imageBaseUrl plus the stored name.
            Glide.with(context).load(new File(text)).placeholder(R.drawable.placehodera).into(image);
        } else {
            Glide.with(context).load(imageBaseUrl + text).placeholder(R.drawable.placehodera).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to FragmentActivity to reach its fragment manager, so the
                // adapter must be built with such an activity.
                FullScreenImageFragment.newInstance(text, outgoing)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "image");
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryListener.retry(text, id, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null cursor counts as zero rows, so the adapter can be attached before any messages
        // are loaded.
        return cursor == null ? 0 : cursor.getCount();
    }
}

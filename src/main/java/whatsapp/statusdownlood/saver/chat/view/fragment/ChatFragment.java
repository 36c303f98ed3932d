/*
 * Runs one chat conversation: messages are stored in ChatDatabase, listed through a cursor-backed
 * ChatAdapter, and outgoing JSON goes to the host activity's ChatListener. Text is inserted and
 * sent at once. An image is inserted with its local path, uploaded by UploadTask on a background
 * thread, and sent only after the server returns a file name. After every database change the
 * shared cursor field is re-queried and swapped into the adapter. onAttach sets chatListener and
 * onViewCreated sets adapter and chatRecycler, so both must run before any send, upload or
 * incoming message.
 */
package whatsapp.statusdownlood.saver.chat.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import id.zelory.compressor.Compressor;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import whatsapp.statusdownlood.saver.R;
import whatsapp.statusdownlood.saver.chat.ChatSession;
import whatsapp.statusdownlood.saver.chat.adapter.ChatAdapter;
import whatsapp.statusdownlood.saver.chat.database.ChatDatabase;
import whatsapp.statusdownlood.saver.chat.listener.ChatHostActivity;
import whatsapp.statusdownlood.saver.chat.listener.ChatListener;
import whatsapp.statusdownlood.saver.helpers.AdConfig;

public class ChatFragment extends Fragment implements ChatAdapter.RetryListener {
    private static final String TAG = ChatFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host activity. It receives outgoing messages, typing-stopped events
     * and acknowledgements.
     */
    ChatListener chatListener;

    private RecyclerView chatRecycler;
    private ImageView pickImageButton;
    private EditText messageInput;
    private Button sendButton;
    /**
     * True while no typingResetTask is pending. The text watcher clears it when it schedules one,
     * and the task sets it back.
     */
    private boolean typingIdle = true;
    private boolean liveCamStatus;


    private ChatAdapter adapter;


    /**
     * Overwritten with ChatSession's upload URL at the start of each uploadImage call.
     */
    private static String serverUrl;

    private boolean developerMode;


    private AdView adView;


    /**
     * Latest result of getMessages. It is replaced and swapped into the adapter after every insert
     * or status change.
     */
    private Cursor cursor;

    /**
     * The flags travel in the arguments bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads them back.
     */
    public static ChatFragment newInstance(boolean liveCamStatus, boolean developerMode) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();

        args.putBoolean("live_cam_status", liveCamStatus);
        args.putBoolean("developer_mode", developerMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChatListener, or this cast throws ClassCastException
        // during attach.
        chatListener = (ChatListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags keep their default value of false.
        if (getArguments() != null) {
            liveCamStatus = getArguments().getBoolean("live_cam_status");
            developerMode = getArguments().getBoolean("developer_mode");
        }
    }


    /**
     * Posted once per typing burst, 2000 ms after the first change, and later keystrokes do not
     * push it back. Keys at 0, 500 and 1500 ms give one stop event at 2000 ms, and a key at 2100
     * ms starts a new window.
     */
    Runnable typingResetTask = new Runnable() {
        @Override
        public void run() {
            typingIdle = true;

            chatListener.onTypingStopped();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_fragment007, menu);
    }


    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_conversation007, container, false);

        RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.admobViewContainer);

        // adView stays GONE until onAdLoaded, so a failed load takes up no space.
        adView = new AdView(getActivity());
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adViewContainer.addView(adView);

        adView.setVisibility(View.GONE);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });



        return view;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        this.messageInput = (EditText) v.findViewById(R.id.et_message);
        this.sendButton = (Button) v.findViewById(R.id.btn_send);


        this.pickImageButton = (ImageView) v.findViewById(R.id.iv_pick_image);

        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                g.a.a.b_2.a(ChatFragment.this, "Select picture from", 202);

            }
        });


        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only non-empty text that does not begin with a line break. Text starting
                // with a line break is dropped, while text that only ends with one, or is only
                // spaces, is sent.
                if (messageInput.getText() != null && !messageInput.getText().toString().equals("") && !(messageInput.getText().toString().indexOf("\n") == 0)) {


                    String text = messageInput.getText().toString();


                    JSONObject outgoingText = new JSONObject();

                    try {


                        // Inserting first yields the row id that goes out as id, so the row id
                        // travels with the message. Type 0 marks text. The third argument is 0
                        // here, while received messages in IncomingMessageRunnable pass 1.
                        long returnId = ChatDatabase.getInstance(getActivity()).insertMessage(0, text, 0, 0);

                        Log.i(TAG, "return id is :" + returnId);


                        outgoingText.put("text", text);
                        outgoingText.put("id", returnId);
                        outgoingText.put("type", 0);

                        chatListener.sendMessage(outgoingText);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Re-query so the new row appears; the shared cursor field now holds the fresh
                    // result.
                    cursor = ChatDatabase.getInstance(getActivity()).getMessages();
                    adapter.swapCursor(cursor);


                    try {
                        // Scrolls to the newest row. An IllegalArgumentException from the scroll
                        // is logged rather than stopping the send.
                        chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }


                    // Clearing fires onTextChanged with empty text, which shows the image button
                    // again.
                    messageInput.setText("");

                }
            }
        });


        this.chatRecycler = (RecyclerView) v.findViewById(R.id.rv_chat);


        // Created here on the UI thread, so typingResetTask also runs on that thread's looper.
        handler = new Handler();
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (typingIdle) {
                    typingIdle = false;
                    handler.postDelayed(typingResetTask, 2000);
                }

                // The image button is visible only while the input is empty.
                if (charSequence.toString().length() > 0) {
                    pickImageButton.setVisibility(View.GONE);
                } else {
                    pickImageButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Items stack from the bottom, so a short conversation sits just above the input.
        layoutManager.setStackFromEnd(true);

        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setItemAnimator(new DefaultItemAnimator());


        cursor = ChatDatabase.getInstance(getActivity()).getMessages();
        // This fragment is passed as the RetryListener, so the adapter can call retry.
        adapter = new ChatAdapter(getActivity(), cursor, this);
        chatRecycler.setAdapter(adapter);
        adapter.swapCursor(cursor);

    }

    private void sendImage(File file, g.a.a.b_2.b_3 imageSource) {
        // Message type 1 is a picked image, 2 a live camera photo
        int type = (liveCamStatus) ? ((imageSource == g.a.a.b_2.b_3.CAMERA) ? 2 : 1) : 1;

        // Trace: with live camera on, a CAMERA source gives 2 and any other source gives 1. With
        // live camera off the type is 1. Developer mode turns every case into 2.
        if (developerMode) type = 2;

        // The row holds the local file path and appears before the upload starts. UploadTask later
        // sets its status to 2 or 1.
        long id = ChatDatabase.getInstance(getActivity()).insertMessage(type, file.getAbsolutePath(), 0, 0);
        Log.i(TAG, "initially it is " + id);
        // uiChange true makes the task's constructor scroll to the new row; retry passes false.
        new UploadTask(file, id, type, true).execute();
    }

    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        // Nothing to hide when no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showNextStrangerDialog() {

        hideKeyboard();

        new AlertDialog.Builder(getActivity()).
                setTitle("Next Stranger?")
                .
                        setMessage("Are you sure you want Leave this chat & connect to new stranger?")
                .
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // The host must also implement ChatHostActivity. The check skips
                                // the call once the activity is gone or finishing.
                                if (getActivity() != null && !getActivity().isFinishing())
                                    ((ChatHostActivity) getActivity()).nextStranger();


                                dialogInterface.dismiss();
                            }
                        })
                .
                        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .
                        setIcon(R.mipmap.ic_launcher)

                .
                        show();
    }


    public void showLeaveDialog() {

        new AlertDialog.Builder(getActivity()).
                setTitle("Leave?")
                .
                        setMessage("Are you sure you want Leave chat?")
                .
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (getActivity() != null) {
                                    ((ChatHostActivity) getActivity()).leaveChat();
                                    dialogInterface.dismiss();
                                }
                            }
                        })
                .
                        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .
                        setIcon(R.mipmap.ic_launcher)

                .
                        show();
    }


    /**
     * Blocks until the server replies, so it must run off the main thread; here only
     * UploadTask.doInBackground calls it. Sends messageid and the image as multipart form data and
     * returns the body text, which UploadTask parses as JSON with messageid and filename. A
     * non-2xx status closes the response and throws IOException, as do a network failure and a 60
     * s timeout.
     */
    public String uploadImage(File file, long id) throws IOException {

        serverUrl = new ChatSession().uploadUrl;


        OkHttpClient client = new OkHttpClient.Builder()

                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();



        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("messageid", String.valueOf(id))
                .addFormDataPart("post_image", "xyz.png",
                        RequestBody.create(MediaType.parse("image/jpeg")
                                , file))
                .build();


        Request request = new Request.Builder()
                .url(serverUrl)

                .post(requestBody)
                .build();


        Response response = client.newCall(request).execute();
        System.out.println("response is" + response.code());
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
        }

        return response.body().string();
    }

    /**
     * Called through ChatAdapter.RetryListener with the stored path and type. The row goes back to
     * status 0, then the same file is uploaded again without scrolling.
     */
    @Override
    public void retry(String filePath, long id, int type) {

        ChatDatabase.getInstance(getActivity()).updateStatus(id, 0);

        Log.i(TAG, "retrying  " + id);
        new UploadTask(new File(filePath), id, type, false).execute();
    }


    /**
     * The constructor runs on the caller's thread and refreshes the list, while doInBackground
     * does the upload. A completed upload sets status 2, and an IOException or a reply that is not
     * the expected JSON sets status 1.
     * onPostExecute then reloads the list to show the new status.
     */
    private class UploadTask extends AsyncTask<Uri, Void, Void> {

        File file;
        long id = 0l;
        int type;

        public UploadTask(File file, long id, int type, boolean uiChange) {
            this.file = file;
            this.id = id;
            this.type = type;


            // Runs on the thread that creates the task, which must be the UI thread because it
            // swaps the adapter cursor and may scroll the list.
            cursor = ChatDatabase.getInstance(getActivity()).getMessages();
            adapter.swapCursor(cursor);
            if (uiChange)
                chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
        }


        @Override
        protected Void doInBackground(Uri... uris) {


            try {
                // The file is compressed first, and the compressed copy is uploaded, not the
                // original.
                String responseFile = uploadImage(new Compressor(getActivity()).compressToFile(file), id);

                // Status 2 is set before the reply is parsed. A reply that is not the expected
                // JSON sets the row back to 1 and sends nothing.
                ChatDatabase.getInstance(getActivity()).updateStatus(id, 2);


                try {
                    JSONObject jsonObject = new JSONObject(responseFile);
                    try {

                        // This local id comes from the server's messageid and is the one sent in
                        // the outgoing message. It shadows the field, but the catch blocks below
                        // still use the field.
                        long id = jsonObject.getInt("messageid");
                        Log.i(TAG, "upload response it is " + id);
                        String filename = jsonObject.getString("filename");


                        JSONObject outgoingImage = new JSONObject();
                        try {

                            outgoingImage.put("text", filename);
                            outgoingImage.put("id", id);
                            outgoingImage.put("type", type);

                            // Called from the background thread, not the UI thread.
                            chatListener.sendMessage(outgoingImage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        ChatDatabase.getInstance(getActivity()).updateStatus(id, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ChatDatabase.getInstance(getActivity()).updateStatus(id, 1);
                }


            } catch (IOException e) {
                e.printStackTrace();
                ChatDatabase.getInstance(getActivity()).updateStatus(id, 1);
            }


            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, whatever the outcome, so the row's new
         * status shows.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            try {
                cursor = ChatDatabase.getInstance(getActivity()).getMessages();
                adapter.swapCursor(cursor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Only the next-stranger item is handled here; every item still goes on to the
            // superclass.
            case R.id.menu_next:
                showNextStrangerDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps the reply type to a status: sent gives 1, delivery gives 2, and any other value gives
     * 0. For example, messageid 5 with type delivery sets row 5 to status 2. The database update
     * runs on the calling thread, and only the cursor swap is posted to the UI thread, skipped
     * once the fragment is detached. A missing messageid or type is logged and changes nothing.
     */
    public void handleStatus(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            int id = jsonObject.getInt("messageid");
            String type = jsonObject.getString("type");

            int messageStatus = 0;
            if (type.equals("sent")) {
                messageStatus = 1;
            } else if (type.equals("delivery")) {
                messageStatus = 2;
            }


            ChatDatabase.getInstance(getActivity()).updateStatus(id, messageStatus);

            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        cursor = ChatDatabase.getInstance(getActivity()).getMessages();
                        adapter.swapCursor(cursor);
                    }
                });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving and showing the message happen in IncomingMessageRunnable on the UI thread. The
     * acknowledgement uses the sender's id and is sent even if the activity is finishing. A
     * missing text or type field aborts before either step. A missing id aborts only the
     * acknowledgement, after the message was already posted.
     */
    public void handleIncomingMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);


            Log.i(TAG, "message" + jsonObject.getString("text"));
            String text = jsonObject.getString("text");
            int type = jsonObject.getInt("type");


            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new IncomingMessageRunnable(type, text));
            }

            if (chatListener != null) chatListener.sendAcknowledgement(jsonObject.getString("id"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult()>> called");
        // Of the callback's overloads, only the one receiving a File acts, passing the file and
        // its source to sendImage; the one taking an Exception only logs.
        g.a.a.b_2.a(requestCode, resultCode, data, getActivity(), new g.a.a.a_2() {

            @Override
            public void a(Exception e, g.a.a.b_2.b_3 source, int type) {
                Log.i(TAG, "onImagePickerError()>> called");
            }

            @Override
            public void a(g.a.a.b_2.b_3 imageSource, int type) {
                super.a(imageSource, type);
            }

            @Override
            public void a(File imageFile, g.a.a.b_2.b_3 source, int type) {

                Log.i(TAG, "onImagePicked()>> called");

                sendImage(imageFile, source);
            }
        });
    }

    /**
     * Stores the received message with third argument 1, then reloads and scrolls. It does nothing
     * once the fragment is detached.
     */
    class IncomingMessageRunnable implements Runnable {

        final int type;
        final String text;

        IncomingMessageRunnable(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public void run() {
            if (getActivity() != null) {
                ChatDatabase.getInstance(getActivity()).insertMessage(type, text, 1, 0);
                cursor = ChatDatabase.getInstance(getActivity()).getMessages();
                adapter.swapCursor(cursor);

                try {
                    chatRecycler.smoothScrollToPosition(cursor.getCount() - 1);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
    }


}

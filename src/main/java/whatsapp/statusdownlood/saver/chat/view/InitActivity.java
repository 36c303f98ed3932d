/*
 * Opens TopicListActivity and finishes at once, so pressing back on the topic list does not return
 * here.
 */
package whatsapp.statusdownlood.saver.chat.view;

import android.content.Intent;
import android.os.Bundle;

import whatsapp.statusdownlood.saver.helpers.BaseActivity;

/**
 * Entry of the chat: opens the topic list.
 */
public class InitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, TopicListActivity.class));
        finish();
    }
}

/*
 * Opens FrmHomeNew and finishes at once, so pressing back on the home screen does not return here.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Intent;
import android.os.Bundle;

import whatsapp.statusdownlood.saver.helpers.BaseActivity;

/**
 * Entry of ShowBox: opens the home screen.
 */
public class FrmSplash extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, FrmHomeNew.class));
		finish();
	}
}

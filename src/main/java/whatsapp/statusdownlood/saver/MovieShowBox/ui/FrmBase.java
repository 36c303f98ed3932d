/*
 * Activity base that hands creation, state saving and both view-creation callbacks straight to
 * BaseActivity and adds no behavior of its own. FrmHomeNew builds on it, so code placed here would
 * reach that screen too.
 */
package whatsapp.statusdownlood.saver.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import whatsapp.statusdownlood.saver.helpers.BaseActivity;

public class FrmBase extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
	
		return super.onCreateView(parent, name, context, attrs);
	}
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
}

/*
 * Screen in the main package that adds nothing to BaseActivity.
 */
package whatsapp.statusdownlood.saver.main;

import whatsapp.statusdownlood.saver.helpers.BaseActivity;

public class MainActivity extends BaseActivity {
}

/*
 * An activity that adds nothing to the behaviour it inherits from BaseActivity.
 */
package whatsapp.statusdownlood.saver;

import whatsapp.statusdownlood.saver.helpers.BaseActivity;

public class MainActivity_you extends BaseActivity {
}

/*
 * Screen that adds nothing to what BaseActivity does.
 */
package whatsapp.statusdownlood.saver.helpers;

public class tnemgarFgnitteS1 extends BaseActivity {
}

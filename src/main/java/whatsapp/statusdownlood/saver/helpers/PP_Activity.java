/*
 * Screen that adds nothing to what BaseActivity does.
 */
package whatsapp.statusdownlood.saver.helpers;

public class PP_Activity extends BaseActivity {
}

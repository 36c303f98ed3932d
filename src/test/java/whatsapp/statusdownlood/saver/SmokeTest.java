package whatsapp.statusdownlood.saver;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		assertNotNull(Robolectric.buildActivity(New_Start_Activity.class).setup().get());
		assertNotNull(Robolectric.buildActivity(whatsapp.statusdownlood.saver.MovieShowBox.ui.FrmHomeNew.class).setup().get());
	}
}

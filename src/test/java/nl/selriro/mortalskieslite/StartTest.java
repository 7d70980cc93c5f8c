/*
 * Starts the app twice, checking the scene at 0.5 and 4 seconds and the NrStartUps count in the
 * MSstartdef preferences.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The start runs the splash screen, then the menu, and counts the start-ups.
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startShowsSplashThenMenuAndCountsStartUps()
	{
		Driver.start();
		Driver.run(0.5);
		assertTrue(Driver.layer() instanceof splashscreen);
		Driver.run(3.5);
		assertTrue(Driver.layer() instanceof MenuScene);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, Driver.app.getSharedPreferences("MSstartdef", Activity.MODE_PRIVATE).getInt("NrStartUps", 0));
		Driver.start();
		// Checked right after the second start, without running the clock, so the count rises
		// during start-up itself.
		assertEquals(2, Driver.app.getSharedPreferences("MSstartdef", Activity.MODE_PRIVATE).getInt("NrStartUps", 0));
	}
}

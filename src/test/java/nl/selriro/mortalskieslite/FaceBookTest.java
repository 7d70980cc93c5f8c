/*
 * Checks the Facebook like from the menu and from row 7 of the level list, turning the emulated
 * network off and on to reach both branches. A like given with network must still count after a
 * fresh start and open level 7.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceBookTest
{
	/**
	 * Sets whether the shadow ConnectivityManager reports an active default network; it reads
	 * Driver.app, so call it after a start.
	 */
	static void network(boolean on)
	{
		shadowOf((ConnectivityManager) Driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(on);
	}

	// The like button shows fbnonetwork without network; with network it opens the page and unlocks level 7.
	@Test
	public void likeNeedsNetworkThenUnlocksLevel7()
	{
		Driver.startToMenu();
		network(false);
		// Clears activities started earlier, so the null check below sees only what this tap
		// starts.
		shadowOf(Driver.app).clearNextStartedActivities();
		Driver.tap(26, 170);
		MenuScene menu = (MenuScene) Driver.layer();
		assertTrue(menu.FBNoNetworkButton.getVisible());
		assertNull(shadowOf(Driver.app).getNextStartedActivity());
		// A tap elsewhere hides the no-network notice again.
		Driver.tap(160, 300);
		assertFalse(menu.FBNoNetworkButton.getVisible());

		network(true);
		Driver.tap(26, 170);
		Intent page = shadowOf(Driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getData().getHost().contains("facebook.com"));
		// GameManager is rebuilt by the start, so FaceBookPressed being true means the like came
		// back from the saved settings.
		Driver.start();
		Driver.run(4);
		assertTrue(GameManager.sharedDirector().FaceBookPressed);
		// These two taps reach the level list, where row 7 sits at (160, 90).
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		Driver.tap(160, 90);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
		assertEquals(7, GameManager.sharedDirector().Level);
	}

	// From the level list: row 7 asks for the like until it is given, then opens level 7 (played with no spare life).
	@Test
	public void levelSevenRowAsksForTheLike()
	{
		Driver.startToMenu();
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		ChooseLevelScene levels = (ChooseLevelScene) Driver.layer();
		network(false);
		Driver.tap(160, 90);
		assertTrue(levels.FBNoNetworkButton.getVisible());
		assertTrue(Driver.layer() == levels);
		network(true);
		shadowOf(Driver.app).clearNextStartedActivities();
		Driver.tap(160, 90);
		assertEquals(Intent.ACTION_VIEW, shadowOf(Driver.app).getNextStartedActivity().getAction());
		assertTrue(Driver.layer() == levels);
		assertTrue(levels.FBLockButton.getVisible());
		// The lock stays shown for about 3 s after the like; only once it is hidden does the row
		// open level 7.
		Driver.run(3.1);
		assertFalse(levels.FBLockButton.getVisible());
		Driver.tap(160, 90);
		assertEquals(7, GameManager.sharedDirector().Level);
		assertEquals(0, GameManager.sharedDirector().Lives);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
	}
}

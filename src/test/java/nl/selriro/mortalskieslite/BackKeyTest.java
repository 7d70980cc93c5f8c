/*
 * Presses Back at the menu and follows what it sets off up to the quit dialog, then answers No and
 * checks that the menu still takes taps.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest
{
	// Back key -> toast, exit interstitial, then the quit dialog; No keeps the game running.
	@Test
	public void backKeyAsksToQuitAndNoKeepsPlaying() throws InterruptedException
	{
		Driver.startToMenu();
		// Both halves of a key press are dispatched, down then up.
		Driver.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Driver.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("one moment please", ShadowToast.getTextOfLatestToast());
		// The dialog does not come at once, so right after the press there is none yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Polls up to 50 times, sleeping 100 ms of real time and advancing the looper 0.1 s each
		// round, so the dialog gets at most about 5 s to show.
		for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
		{
			Thread.sleep(100);
			Driver.run(0.1);
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to quit ?", shadowOf(dialog).getMessage().toString());
		// the exit interstitial went to the next network (Chartboost after the start's PlayHaven)
		assertTrue(Driver.app.wantToShowChartBoostInterstitial);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Driver.run(0.1);
		assertFalse(dialog.isShowing());
		assertTrue(Driver.layer() instanceof MenuScene);
		// A tap on a menu button still opening its scene shows that the game runs on after No.
		Driver.tap(250, 110);
		assertTrue(Driver.layer() instanceof InAppStoreScene);
	}
}

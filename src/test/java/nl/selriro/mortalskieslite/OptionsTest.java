/*
 * Opens Options from the menu, taps toggles and sliders, then saves or backs out and restarts to
 * check what GameManager holds. A setting changes in GameManager as soon as it is tapped; Save
 * keeps it across a restart and Back puts the earlier value back.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	/**
	 * Assumes the carousel is on New game; two Prev taps reach Options.
	 */
	static void toOptions()
	{
		Driver.tap(50, 40);
		Driver.tap(50, 40);
		Driver.tap(160, 40);
		assertTrue(Driver.layer() instanceof OptionsScene);
	}

	// Toggles and sliders change the settings; Save keeps them across a restart, Back restores them.
	@Test
	public void changeSaveAndBack()
	{
		Driver.startToMenu();
		toOptions();
		Driver.tap(123, 427);
		Driver.tap(123, 354);
		Driver.tap(160, 395);
		Driver.tap(106, 322);
		// The difficulty slider maps x = 53 + 2.16 * value, so 214 gives about 74.5, which reads
		// back as 75; 300 later overshoots and stops at 100.
		Driver.tap(214, 267);
		Driver.tap(136, 172);
		Driver.tilt(-5, -5, 0, 0.5);
		Driver.tap(245, 116);
		Driver.tap(262, 172);
		Driver.tap(240, 30);
		assertTrue(Driver.layer() instanceof MenuScene);

		Driver.start();
		Driver.run(4);
		GameManager gm = GameManager.sharedDirector();
		assertFalse(gm.BackGroundMusicSound);
		assertFalse(gm.FXSound);
		assertEquals(50, gm.BackGroundVol);
		assertEquals(25, gm.FXVol);
		assertEquals(75, gm.Difficulty);
		assertTrue(gm.MotionControl);
		assertEquals(35, gm.CalX);
		assertEquals(-70, gm.CalY);
		assertFalse(gm.InstantBonus);
		toOptions();
		Driver.tap(123, 427);
		Driver.tap(136, 198);
		Driver.tap(262, 198);
		Driver.tap(300, 267);
		assertEquals(100, gm.Difficulty);
		// Back rather than Save, so the music, motion, bonus and difficulty taps above are undone.
		Driver.tap(80, 30);
		assertTrue(Driver.layer() instanceof MenuScene);
		assertFalse(gm.BackGroundMusicSound);
		assertTrue(gm.MotionControl);
		assertFalse(gm.InstantBonus);
		assertEquals(75, gm.Difficulty);
	}

	// The difficulty slider's value is weighted above 77, the same on Save and on a restart.
	@Test
	public void difficultyWeighting()
	{
		int[][] weighted = { { 77, 77 }, { 85, 93 }, { 90, 105 }, { 95, 123 }, { 100, 143 } };
		Driver.startToMenu();
		for (int[] w : weighted)
		{
			toOptions();
			// Places the difficulty slider on w[0]: for 85, x = 53 + 183.6 = 236.6.
			Driver.tap(53 + 2.16f * w[0], 267);
			Driver.tap(240, 30);
			assertEquals(w[1], GameManager.sharedDirector().DifficultyWeighted);
			Driver.start();
			Driver.run(4);
			assertEquals(w[0], GameManager.sharedDirector().Difficulty);
			assertEquals(w[1], GameManager.sharedDirector().DifficultyWeighted);
		}
	}
}

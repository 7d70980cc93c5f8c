package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A touch in the top-right corner pauses the game, Resume goes on, Exit goes to the menu.
@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	@Test
	public void pauseResumeAndExitToTheMenu()
	{
		GameScene game = Pilot.toGame();
		Driver.run(2);
		Driver.tap(290, 450);
		float frozen = game.BkGroundPos;
		Driver.run(1);
		// While paused, a second's run must not move the background at all.
		assertEquals(frozen, game.BkGroundPos, 0);
		assertTrue(SoundManager.sharedDirector().UserPaused);

		Driver.tap(160, 280);
		Driver.run(1);
		// Resumed: over 50 in one second shows the scroll runs again.
		assertTrue(game.BkGroundPos > frozen + 50);

		Driver.tap(290, 450);
		Driver.tap(160, 200);
		assertTrue(Driver.layer() instanceof MenuScene);
	}
}

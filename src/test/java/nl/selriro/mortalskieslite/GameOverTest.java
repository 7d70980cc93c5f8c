package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.cocos2d.layers.CCLayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The plane flies into enemies and their bullets until its last life is gone; after the game-over
// countdown a tap saves the high scores and goes to the menu (or to Achievements when one is new).
@RunWith(RobolectricTestRunner.class)
public class GameOverTest
{
	@Test
	public void afterTheLastLifeATapSavesTheHighScoreAndLeaves()
	{
		Pilot.toGame();
		GameManager gm = Pilot.gm();
		assertTrue(Pilot.fly(200, Pilot::kamikaze, () -> gm.GameOver));
		// Lives at -1 means the last life is used up.
		assertEquals(-1, gm.Lives);
		Driver.run(3);
		assertTrue(gm.GameOverTicks < 50);
		long score = gm.Score;
		assertTrue(score > 0);
		boolean newAchievement = gm.UserAchievement.HasNewAchievement();

		Driver.tap(160, 300);
		CCLayer next = (CCLayer) Driver.layer();
		// Exactly one of the two scenes follows, chosen by whether an achievement is new.
		assertTrue(next instanceof MenuScene != newAchievement);
		assertTrue(next instanceof AchievementsScene == newAchievement);
		SharedPreferences saved = Driver.app.getSharedPreferences("MSuserdef", 0);
		// The first game's score is both the total and level 1's high score.
		assertEquals(score, saved.getLong("MS_SL0", 0));
		assertEquals(score, saved.getLong("MS_SL1", 0));
	}
}

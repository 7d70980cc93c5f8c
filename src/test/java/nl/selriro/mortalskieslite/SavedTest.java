/*
 * Sets progress fields on GameManager directly, stores them with SaveUserDefaults and restarts to
 * check they load again, then checks that SendOpenFeintHighScore only raises a stored high score.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedTest
{
	// Saved scores, progress, XP, unlocks and medals come back after a restart (set beforehand: slow to earn).
	@Test
	public void keptAcrossRestart() throws Exception
	{
		Driver.startToMenu();
		GameManager gm = GameManager.sharedDirector();
		gm.ScoreTotal = 7000;
		for (int level = 1; level <= 7; level++)
			GameManager.class.getDeclaredField("ScoreLevel" + level).setLong(gm, level * 100);
		gm.LevelFinished = 4;
		gm.TotalLevelsPlayed = 12;
		gm.TotalXP = 47;
		gm.TapJoyXP = 3;
		gm.FaceBookPressed = true;
		gm.UserAchievement.Squadron = EAchievementColor.EGold;
		gm.UserAchievement.CurrentKills = 321;
		gm.SaveUserDefaults();

		Driver.start();
		Driver.run(4);
		// Fetched again after the restart so the asserts read the instance the restarted app uses.
		gm = GameManager.sharedDirector();
		assertEquals(7000, gm.ScoreTotal);
		for (int level = 1; level <= 7; level++)
			assertEquals(level * 100, GameManager.class.getDeclaredField("ScoreLevel" + level).getLong(gm));
		assertEquals(4, gm.LevelFinished);
		assertEquals(12, gm.TotalLevelsPlayed);
		// 47 earned plus 3 from TapJoyXP, with no XP packs owned, reads back as 50.
		assertEquals(50, gm.GetTotalPlusBoughedXP());
		assertTrue(gm.FaceBookPressed);
		assertEquals(EAchievementColor.EGold, gm.UserAchievement.Squadron);
		assertEquals(321, gm.UserAchievement.CurrentKills);
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		// Row 190 is level 5, open because LevelFinished 4 came back.
		Driver.tap(160, 190);
		assertEquals(5, gm.Level);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
	}

	// A score replaces the level's (or, for level 0, the total) high score only when higher.
	@Test
	public void highScoreOnlyRises()
	{
		Driver.startToMenu();
		GameManager gm = GameManager.sharedDirector();
		assertTrue(gm.SendOpenFeintHighScore(500, 2));
		assertFalse(gm.SendOpenFeintHighScore(400, 2));
		// An equal score does not replace the stored one either.
		assertFalse(gm.SendOpenFeintHighScore(500, 2));
		assertEquals(500, gm.ScoreLevel2);
		assertTrue(gm.SendOpenFeintHighScore(900, 0));
		assertTrue(gm.SendOpenFeintHighScore(300, 7));
		assertEquals(900, gm.ScoreTotal);
		assertEquals(300, gm.ScoreLevel7);
		// The other levels were never sent a score, so each stays 0.
		assertEquals(0, gm.ScoreLevel1 + gm.ScoreLevel3 + gm.ScoreLevel4 + gm.ScoreLevel5 + gm.ScoreLevel6);
	}
}

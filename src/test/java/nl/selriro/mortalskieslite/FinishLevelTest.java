package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Level 1 played through: at background position 8500 the end boss comes, the plane's bullets destroy
// its parts, LevelFinishedScene counts and saves, and a tap goes on to level 2's LevelInfoScene.
@RunWith(RobolectricTestRunner.class)
public class FinishLevelTest
{
	@Test
	public void theBossDiesTheLevelIsCountedAndSavedAndATapGoesOnToLevelTwo()
	{
		// The player first moves the 10 XP of bonus time to armor (ConfigurePlaneScene) and saves.
		Driver.startToMenu();
		Pilot.menuToLevelInfo();
		Driver.tap(240, 100);
		// Ten minuses on bonus time and ten pluses on armor move its 10 XP across, taking armor
		// from 10 to 20.
		for (int i = 0; i < 10; i++)
		{
			Driver.tap(51, 117);
			Driver.tap(260, 218);
		}
		Driver.tap(240, 30);
		Driver.tap(80, 300);
		GameManager gm = Pilot.gm();
		assertEquals(20, gm.XPArmor);

		// Flies hunting until a boss is listed.
		assertTrue(Pilot.fly(150, Pilot::hunt, () -> !gm.mBossList.isEmpty()));
		assertTrue(((GameScene) Driver.layer()).BkGroundPos >= 8500);
		Boss boss = gm.mBossList.get(0);
		assertTrue(Pilot.fly(150, Pilot::hunt, () -> Driver.layer() instanceof LevelFinishedScene));
		for (BossItem part : boss.BossItemList)
		{
			assertTrue(part.Health <= 0);
		}
		SharedPreferences saved = Driver.app.getSharedPreferences("MSuserdef", 0);
		assertEquals(1, saved.getInt("LevelFinished", 0));

		LevelFinishedScene finished = (LevelFinishedScene) Driver.layer();
		long score = gm.Score;
		// A tap before the bonus and the XP are counted in does nothing.
		while (finished.ScoreAnimationTicks < 340 + gm.LevelXP * 40 + 30)
		{
			Driver.run(1 / 60.0);
		}
		Driver.tap(160, 240);
		assertTrue(Driver.layer() instanceof LevelFinishedScene);
		Driver.run(10);
		long killed = gm.Enemie1Destroyed + gm.Enemie2Destroyed + gm.Enemie3Destroyed + gm.Enemie4Destroyed
			+ gm.Enemie5Destroyed + gm.Enemie6Destroyed + gm.Enemie7Destroyed + gm.Enemie8Destroyed + gm.Enemie9Destroyed;
		long total = gm.Enemie1Total + gm.Enemie2Total + gm.Enemie3Total + gm.Enemie4Total + gm.Enemie5Total
			+ gm.Enemie6Total + gm.Enemie7Total + gm.Enemie8Total + gm.Enemie9Total;
		// Whole percent of enemies destroyed, rounded down: 45 of 60 gives 75.
		int percentage = (int) (100 * killed / total);
		assertEquals(String.format("%03d", percentage), Driver.text(finished.PercentageLabel));
		// One star per 17 percent, kept within 1..5: 75 gives 4, 100 gives 5.
		assertEquals(Math.max(1, Math.min(5, percentage / 17)), Driver.text(finished.StarsLabel).length());
		assertTrue(finished.mBonus > 0);
		assertEquals(score + finished.mBonus, gm.Score);
		assertTrue(gm.LevelXP >= 1);
		// 41 is the starting total, so only this level's XP was added.
		assertEquals(41 + gm.LevelXP, saved.getInt("TotalXP", 0));

		Driver.tap(160, 240);
		// A new achievement shows AchievementsScene first; one more tap passes it.
		if (Driver.layer() instanceof AchievementsScene)
		{
			Driver.tap(160, 240);
		}
		assertTrue(Driver.layer() instanceof LevelInfoScene);
		assertEquals(2, gm.Level);
	}
}

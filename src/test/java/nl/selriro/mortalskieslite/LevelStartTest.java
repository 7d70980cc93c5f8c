/*
 * Taps through the plane and level choosers from the menu and checks which rows open by the scene
 * and the GameManager fields that follow. Progress and medals go into preferences before start-up,
 * and store ownership goes onto PlayStoreBilling before a restart, so the app reads them as it
 * starts.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBilling;

import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelStartTest
{
	// Choose plane, choose level, level info, then the game; locked rows do nothing.
	@Test
	public void choosePlaneAndLevelStartsTheGame()
	{
		Driver.startToMenu();
		Driver.tap(160, 40);
		// Row 260 is plane 4 (see planeLocks), locked while nothing is saved.
		Driver.tap(160, 260);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);
		Driver.tap(160, 330);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		// Level rows sit 50 apart, level 1 at 390 and level 3 at 290, so 340 is level 2, locked
		// while LevelFinished is 0.
		Driver.tap(160, 340);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		Driver.tap(160, 390);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
		assertEquals(1, GameManager.sharedDirector().Level);
		Driver.tap(100, 300);
		assertTrue(Driver.layer() instanceof GameScene);
		assertEquals(EPlaneType.Plane1, GameManager.sharedDirector().PlayerPtr.mPlaneType);
	}

	// Level n needs LevelFinished >= n-1 (earned beforehand) unless the lock picker is owned.
	@Test
	public void levelLocks()
	{
		Driver.saved().edit().putInt("LevelFinished", 2).commit();
		Driver.startToMenu();
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		// Row 240 is level 4, which needs LevelFinished 3; with 2 saved it stays shut, while level
		// 3 at 290 opens.
		Driver.tap(160, 240);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		Driver.tap(160, 290);
		assertEquals(3, GameManager.sharedDirector().Level);
		assertTrue(Driver.layer() instanceof LevelInfoScene);

		PlayStoreBilling.own("nl.selriro.ms1lite.lock");
		// Owning the lock picker at this restart lets level 6 (row 140) open although
		// LevelFinished is still 2.
		Driver.start();
		Driver.run(4);
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		Driver.tap(160, 140);
		assertEquals(6, GameManager.sharedDirector().Level);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
	}

	// Planes 2-4 open with all silver medals (earned beforehand) or with More Wings owned.
	@Test
	public void planeLocks()
	{
		String[] medals = { "Finish", "Killing", "Squadron", "Untouchable", "Kamikaze", "Victory", "Streak", "Tank", "Purist" };
		for (int i = 0; i < medals.length; i++)
			Driver.saved().edit().putInt("Achieve" + medals[i], i == 0 ? 1 : 2).commit();
		Driver.startToMenu();
		Driver.tap(160, 40);
		Driver.tap(160, 260);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);

		Driver.saved().edit().putInt("AchieveFinish", 2).commit();
		Driver.startToMenu();
		Driver.tap(160, 40);
		Driver.tap(160, 260);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		assertEquals(EPlaneType.Plane4, GameManager.sharedDirector().PlaneType);

		// Clearing preferences drops every medal, so only the owned More Wings can open plane 3 at
		// row 130.
		Driver.saved().edit().clear().commit();
		PlayStoreBilling.own("nl.selriro.ms1lite.morewings");
		Driver.start();
		Driver.run(4);
		Driver.tap(160, 40);
		Driver.tap(160, 130);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		assertEquals(EPlaneType.Plane3, GameManager.sharedDirector().PlaneType);
	}
}

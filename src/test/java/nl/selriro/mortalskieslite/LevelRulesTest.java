/*
 * Puts GameManager, its lists and single game objects into chosen states inside a running level,
 * then calls the rule method directly or advances the looper frame by frame and checks the
 * outcome. The level data test drives CreateGroundEnemies position by position over each level's
 * table. The others build squadrons, bonuses, bullets, a boss or a path flyer and watch them
 * through GameManager's lists and the plane's timers.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.EMenuItem.EBullitType;
import nl.selriro.mortalskieslite.EMenuItem.EPathType;
import nl.selriro.mortalskieslite.EMenuItem.ERotatingEnemyType;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The rules the level rests on, each checked in a running level 1 between two frames.
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest
{
	// An entry {x, y, sort, path, string, bonus} is due once the background position + 40 reaches its y.
	@Test
	public void theLevelDataReaderCreatesEachEntryOnceWhenDueIncludingTheLast()
	{
		// Each level's table is read inside the running game; Level, the reading index and both
		// lists are reset so each level starts from its first entry.
		Pilot.toGame();
		GameManager gm = Pilot.gm();
		for (int level = 1; level <= 7; level++)
		{
			gm.Level = level;
			gm.GroundEnemyIndex = 0;
			gm.mEnemyList.clear();
			gm.mGroundEnemyList.clear();
			int[] row = gm.LevelsGroundEnemies[level - 1];
			int entries = 0;
			// Entries are 6 ints each with the y at offset 1; the table ends at the first entry
			// whose y is 0.
			while (row[entries * 6 + 1] != 0)
			{
				entries++;
			}
			// At each position the created objects must equal the entries whose y is at most pos +
			// 40: at pos 500 an entry at y 540 is due, one at 541 not yet.
			for (int pos = 480; pos < 8500; pos++)
			{
				gm.CreateGroundEnemies(pos);
				int due = 0;
				for (int i = 0; i < entries; i++)
				{
					due += row[i * 6 + 1] <= pos + 40 ? 1 : 0;
				}
				assertEquals("level " + level + " at " + pos, due, gm.mEnemyList.size() + gm.mGroundEnemyList.size());
			}
			assertEquals("level " + level + ", the last entry too", entries,
				gm.mEnemyList.size() + gm.mGroundEnemyList.size());
		}
	}

	private static void squadron(GameManager gm, int id, int planes, EBonusType bonus)
	{
		PlaneString squadron = new PlaneString();
		squadron.InitPlaneString(id, planes, bonus);
		gm.AddPlaneString(squadron);
	}

	/**
	 * Fails unless exactly one bonus waits, and removes it so the next check starts from an empty
	 * list.
	 */
	private static Bonus onlyBonus(GameManager gm)
	{
		assertEquals(1, gm.mBonusList.size());
		return gm.mBonusList.remove(0);
	}

	@Test
	public void aSquadronDropsItsBonusWhereItsLastPlaneFellAndNothingWhenOneEscaped()
	{
		Pilot.toGame();
		Driver.run(4);
		GameManager gm = Pilot.gm();
		// The ids 21 to 24 used below are kept apart from level 1's own squadrons 1 and 3 counted
		// here.
		assertEquals(4, gm.GetNrPlanesWithID(1));
		assertEquals(3, gm.GetNrPlanesWithID(3));
		assertTrue(gm.mBonusList.isEmpty());

		squadron(gm, 21, 2, EBonusType.EBonusRocket);
		squadron(gm, 22, 2, EBonusType.EBonusShield);
		// One plane of each two-plane squadron falls; with one still flying, neither drops
		// anything yet.
		gm.PlaneDestroyed(21, CGPoint.ccp(100, 300));
		gm.PlaneDestroyed(22, CGPoint.ccp(200, 300));
		gm.HandlePlaneStrings();
		assertTrue(gm.mBonusList.isEmpty());
		gm.PlaneDestroyed(21, CGPoint.ccp(120, 320));
		// Squadron 21 loses its last plane at (120, 320), where its bonus must appear; squadron 22
		// ends with an escape and drops nothing.
		gm.PlaneEscaped(22);
		gm.HandlePlaneStrings();
		Bonus rocket = onlyBonus(gm);
		assertEquals(EBonusType.EBonusRocket, rocket.GetBonusType());
		assertEquals(120, rocket.getPosition().x, 0);
		assertEquals(320, rocket.getPosition().y, 0);
		// Both finished squadrons leave the list once handled.
		assertTrue(gm.mPlanesStrings.isEmpty());

		// No bonus of its own: a stronger gun. A badly hit plane gets health instead of the bonus.
		squadron(gm, 23, 1, EBonusType.EBonusNone);
		gm.PlaneDestroyed(23, CGPoint.ccp(160, 300));
		gm.HandlePlaneStrings();
		assertEquals(EBonusType.EBonusStrongBullit, onlyBonus(gm).GetBonusType());
		gm.PlayerPtr.DoDamage(350);
		squadron(gm, 24, 1, EBonusType.EBonusRocket);
		gm.PlaneDestroyed(24, CGPoint.ccp(160, 300));
		gm.HandlePlaneStrings();
		assertEquals(EBonusType.EBonusHealth, onlyBonus(gm).GetBonusType());
	}

	@Test
	public void eachUsedBonusTakesEffectAndWearsOff()
	{
		Pilot.toGame();
		Driver.run(4);
		GameManager gm = Pilot.gm();
		Player plane = gm.PlayerPtr;
		gm.SetCurrentBonus(EBonusType.EBonusWingman);
		assertTrue(plane.mLeftWingMan.getVisible() && plane.mRightWingMan.getVisible());
		// The wingmen shown by the previous bonus are hidden again when the untouchable bonus
		// follows.
		gm.SetCurrentBonus(EBonusType.EBonusUntouchable);
		assertFalse(plane.mLeftWingMan.getVisible() || plane.mRightWingMan.getVisible());
		gm.SetCurrentBonus(EBonusType.EBonusShield);
		assertTrue(plane.mShield.getVisible());
		gm.SetCurrentBonus(EBonusType.EBonusMiniGun);
		assertTrue(plane.MiniGunTimer > 0);
		gm.SetCurrentBonus(EBonusType.EBonusCarpetBomb);
		assertTrue(plane.CarpetBombTimer > 0);
		gm.SetCurrentBonus(EBonusType.EBonusBomb);
		assertEquals(1, gm.mBombList.size());
		gm.SetCurrentBonus(EBonusType.EBonusInvulnarable);
		// While invulnerable, 100 damage leaves the health unchanged.
		int health = plane.mHealth;
		plane.DoDamage(100);
		assertEquals(health, plane.mHealth);

		// The carpet bombs turn as they fall: more than their first frame shows.
		Set<Float> bombFrames = new HashSet<Float>();
		// Two seconds of frames, collecting the texture x of every falling carpet bomb.
		for (int frame = 0; frame < 120; frame++)
		{
			Driver.run(1 / 60.0);
			for (CarpetBomb bomb : gm.mCarpetBombList)
			{
				bombFrames.add(bomb.getTextureRect().origin.x);
			}
		}
		assertTrue(bombFrames.size() > 1);

		// With bonus time 10 the shield and the minigun last 600 frames; invulnerability ends with its tints.
		Driver.run(9);
		assertFalse(plane.mShield.getVisible());
		assertEquals(-1, plane.MiniGunTimer);
		assertEquals(-1, plane.InvulnarableTimer);
		// Once invulnerability has ended the same 100 damage is taken in full.
		health = plane.mHealth;
		plane.DoDamage(100);
		assertEquals(health - 100, plane.mHealth);
	}

	// A respawning plane holds its fire, gun level 3's angled pair too; a minigun taken while it may not yet shoot
	// fires once it may.
	@Test
	public void aRespawningPlaneHoldsItsFireAndAMinigunTakenThenFiresOnceItMayShoot()
	{
		Pilot.toGame();
		Driver.run(4);
		GameManager gm = Pilot.gm();
		Player plane = gm.PlayerPtr;
		// Two gun bonuses, each dropped by a one-plane squadron and picked up at once, bring the
		// gun to level 3.
		for (int id = 21; id <= 22; id++)
		{
			squadron(gm, id, 1, EBonusType.EBonusBullit);
			gm.PlaneDestroyed(id, CGPoint.ccp(160, 300));
			gm.HandlePlaneStrings();
			plane.PickUpBonus(onlyBonus(gm));
		}
		assertEquals(3, plane.mGunWeapon);
		// 10000 damage takes a life; for the next second the bullet list may only shrink, so no
		// bullet not in the saved copy may appear.
		plane.DoDamage(10000);
		List<Bullit> before = new ArrayList<Bullit>(gm.mBullitList);
		Driver.run(1);
		assertTrue(before.containsAll(gm.mBullitList));

		// Three seconds later the plane is hit again and gets the minigun at once; within 2 s a
		// bullet not in the saved copy must show.
		Driver.run(3);
		plane.DoDamage(10000);
		gm.SetCurrentBonus(EBonusType.EBonusMiniGun);
		before = new ArrayList<Bullit>(gm.mBullitList);
		Driver.run(2);
		assertFalse(before.containsAll(gm.mBullitList));
	}

	// Two bullets over a boss part that the first one destroys: it is destroyed, and scores, once.
	@Test
	public void aBossPartHitByTwoBulletsAtOnceIsDestroyedOnce()
	{
		Pilot.toGame();
		Driver.run(4);
		GameManager gm = Pilot.gm();
		// A level 1 boss is added by hand, then frames run until its first part has finished its
		// entry.
		Boss boss = new Boss();
		boss.InitBoss(1, true);
		gm.AddBoss(boss);
		BossItem part = boss.BossItemList.get(0);
		assertTrue(Pilot.fly(20, () -> null, () -> part.InitItemDone));
		Bullit first = new Bullit();
		Bullit second = new Bullit();
		first.InitBullit(0, 0, EBullitType.EBullit);
		second.InitBullit(0, 0, EBullitType.EBullit);
		gm.AddBullit(first);
		gm.AddBullit(second);
		// One frame runs with both bullets added, then both are moved onto the part.
		Driver.run(1 / 60.0);
		first.setPosition(part.getPosition());
		second.setPosition(part.getPosition());
		// With health 1 the first bullet destroys the part, so the score rises once by 5 plus
		// OriginalHealth rounded down to tens: 125 gives 5 + 120.
		part.Health = 1;
		long score = gm.Score;
		part.DoCollision();
		assertTrue(part.Health <= 0);
		assertEquals(score + 5 + part.OriginalHealth / 10 * 10, gm.Score);
	}

	@Test
	public void aPathFlyerFliesItsCurveAndItsCallbackRemovesItAtTheEnd()
	{
		Pilot.toGame();
		Driver.run(4);
		// A move to x 25 and a second of frames put the plane there before the flyer starts.
		Driver.touch(MotionEvent.ACTION_MOVE, 25, 0);
		Driver.run(1);
		GameManager gm = Pilot.gm();
		RotatingEnemy flyer = new RotatingEnemy();
		flyer.InitRotatingEnemy(160, 520, ERotatingEnemyType.ERotMesser, EPathType.EPath1, 0);
		gm.AddEnemy(flyer);

		// EPath1: from (320,480) by control points (250,0) and (-100,100) to (260,500) in 1 + 4 s at level 1;
		// its lowest point is y 158.5. The plane at x 25 never hits it.
		long start = SystemClock.uptimeMillis();
		float lowest = 480;
		// Frames run until the flyer leaves the list, with an 8 s cap on the clock so a flyer that
		// never finishes fails the checks below instead of looping forever.
		while (gm.mEnemyList.contains(flyer) && SystemClock.uptimeMillis() - start < 8000)
		{
			Driver.run(1 / 60.0);
			lowest = Math.min(lowest, flyer.getPosition().y);
		}
		assertFalse(gm.mEnemyList.contains(flyer));
		// Removal must come at 5 s within 0.1 s and at the end point (260, 500); health above 0
		// shows it left by its callback, not by being shot down.
		assertEquals(5.0, (SystemClock.uptimeMillis() - start) / 1000.0, 0.1);
		assertTrue(flyer.mHealth > 0);
		assertEquals(158.5, lowest, 3);
		assertEquals(260, flyer.getPosition().x, 1);
		assertEquals(500, flyer.getPosition().y, 1);
	}
}

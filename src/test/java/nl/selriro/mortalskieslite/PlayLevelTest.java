package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A level plays; the plane follows the finger and fires by itself, hits score, a squadron shot down
// drops its bonus, and the bonus works (instant by default, by double tap when Options say so).
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest
{
	private static boolean squadronBonusDropped(GameManager gm, EBonusType type)
	{
		for (Bonus bonus : gm.mBonusList)
		{
			if (bonus.GetBonusType() == type)
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void thePlaneFollowsTheFingerFiresScoresAndUsesTheSquadronBonus()
	{
		GameScene game = Pilot.toGame();
		GameManager gm = Pilot.gm();
		assertEquals("2", Driver.text(game.LivesleftLabel));
		Driver.run(2);
		// The plane's target is 50 above the finger: a finger at (60, 50) brings the plane to (60,
		// 100).
		Driver.touch(MotionEvent.ACTION_MOVE, 60, 50);
		Driver.run(1.5);
		CGPoint plane = gm.PlayerPtr.getPosition();
		assertEquals(60, plane.x, 5);
		assertEquals(100, plane.y, 5);
		// Firing needs no touch of its own.
		assertFalse(gm.mBullitList.isEmpty());

		// Level 1's first squadron (4 path flyers, string 1, from background position 1060) carries a minigun.
		assertTrue(Pilot.fly(40, Pilot::ram, () -> squadronBonusDropped(gm, EBonusType.EBonusMiniGun)));
		// At least four kills: the whole squadron was shot down.
		assertTrue(gm.Enemie1Destroyed >= 4);
		// By default flying into the bonus uses it at once, so none is left waiting.
		assertTrue(Pilot.fly(10, Pilot::ram, () -> gm.GetCurrentBonus() == EBonusType.EBonusMiniGun));
		assertEquals(EBonusType.EBonusNone, gm.GetAvailableBonus());
		assertTrue(gm.PlayerPtr.MiniGunTimer > 0);
		Driver.run(0.1);
		assertTrue(gm.Score > 0);
		// The label pads the score to six digits: 1234 shows as 001234.
		assertEquals(String.format("%06d", gm.Score), Driver.text(game.ScoreLabel));
	}

	// How far the plane goes sideways in a second's tilt with the left edge down (x = +5), motion control on or off.
	private static float leftTiltMove(boolean motionControl)
	{
		// Stored before the start so that the new game reads it.
		Driver.saved().edit().putBoolean("Motion", motionControl).commit();
		Pilot.toGame();
		Driver.run(2);
		float x = Pilot.gm().PlayerPtr.getPosition().x;
		Driver.tilt(5, 0, 8, 1);
		// Negative is leftward.
		return Pilot.gm().PlayerPtr.getPosition().x - x;
	}

	// With motion control saved: the tilt steers the plane; with touch control the same tilt does not.
	@Test
	public void withMotionControlATiltSteersThePlane()
	{
		assertTrue(leftTiltMove(true) < -30);
		// Within 0.5: the same tilt moves the plane not at all.
		assertEquals(0, leftTiltMove(false), 0.5);
	}

	@Test
	public void withTapBonusSetInOptionsABonusWaitsForADoubleTap()
	{
		Driver.startToMenu();
		OptionsTest.toOptions();
		// Turns instant bonus off, as InstantBonus false in OptionsTest shows.
		Driver.tap(262, 172);
		Driver.tap(240, 30);
		Driver.tap(270, 40);
		Driver.tap(270, 40);
		Pilot.menuToLevelInfo();
		Driver.tap(80, 300);
		GameManager gm = Pilot.gm();

		assertTrue(Pilot.fly(50, Pilot::ram, () -> gm.GetAvailableBonus() == EBonusType.EBonusMiniGun));
		Driver.run(1);
		// One tap alone leaves the bonus waiting; the second tap uses it.
		Driver.tap(160, 240);
		assertEquals(EBonusType.EBonusMiniGun, gm.GetAvailableBonus());
		assertEquals(EBonusType.EBonusNone, gm.GetCurrentBonus());
		Driver.tap(160, 240);
		assertEquals(EBonusType.EBonusNone, gm.GetAvailableBonus());
		assertEquals(EBonusType.EBonusMiniGun, gm.GetCurrentBonus());
		assertTrue(gm.PlayerPtr.MiniGunTimer > 0);
	}
}

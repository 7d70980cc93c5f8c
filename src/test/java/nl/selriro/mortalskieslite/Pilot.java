package nl.selriro.mortalskieslite;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.selriro.mortalskieslite.Bonus.Bonus;
import nl.selriro.mortalskieslite.Bullit.Bullit;
import nl.selriro.mortalskieslite.Enemies.Enemy;

import org.cocos2d.types.CGPoint;

// A player at a level: the way from the menu to GameScene, and a finger on the GL view that steers the plane
// (GameScene.ccTouchesMoved puts the plane's target 50 above the finger).
public class Pilot
{
	// From the menu with New game in the middle: Current -> plane 1 row -> level 1 row -> LevelInfoScene.
	public static void menuToLevelInfo()
	{
		Driver.tap(160, 40);
		Driver.tap(160, 330);
		Driver.tap(160, 390);
	}

	// A fresh start to level 1's GameScene; the tap on LevelInfoScene is outside its configure area.
	public static GameScene toGame()
	{
		Driver.startToMenu();
		menuToLevelInfo();
		Driver.tap(80, 300);
		return (GameScene) Driver.layer();
	}

	public static GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	// Where the finger sends the plane (null: the finger stays).
	public interface Steer
	{
		CGPoint target();
	}

	// Runs the game frame by frame while the finger steers, until `done` holds, the scene changes or `seconds`
	// pass. Returns whether `done` came to hold.
	public static boolean fly(double seconds, Steer steer, BooleanSupplier done)
	{
		// 60 frames a second; 40 seconds is 2400 frames.
		for (int frame = 0; frame < seconds * 60; frame++)
		{
			if (done.getAsBoolean())
			{
				return true;
			}
			if (!(Driver.layer() instanceof GameScene))
			{
				return false;
			}
			// The finger moves on even frames only, 30 times a second, and not at all while there
			// is no plane.
			CGPoint to = frame % 2 == 0 && gm().PlayerPtr != null ? steer.target() : null;
			if (to != null)
			{
				// Finger x is held in 25..295; y is 50 lower so that the plane's target lands on
				// `to`.
				Driver.touch(MotionEvent.ACTION_MOVE, Math.max(25, Math.min(295, to.x)), to.y - 50);
			}
			Driver.run(1 / 60.0);
		}
		// `done` is checked once more after the last frame.
		return done.getAsBoolean();
	}

	// The plane low on the screen, under a bonus, else a boss part, else the lowest enemy; sideways from bullets close above.
	public static CGPoint hunt()
	{
		CGPoint plane = gm().PlayerPtr.getPosition();
		float x = plane.x;
		float lowest = 480;
		for (Enemy e : gm().mEnemyList)
		{
			// Enemies at y 100 or lower are left alone; of the rest, the lowest is chased.
			if (e.addedToLayer && e.mHealth > 0 && e.getPosition().y > 100 && e.getPosition().y < lowest)
			{
				lowest = e.getPosition().y;
				x = e.getPosition().x;
			}
		}
		for (Boss boss : gm().mBossList)
		{
			for (BossItem item : boss.BossItemList)
			{
				if (item.Health > 0 && item.InitItemDone)
				{
					x = item.getPosition().x;
				}
			}
		}
		// A bonus comes after the bosses and so wins; with several bonuses the last one in the
		// list wins.
		for (Bonus bonus : gm().mBonusList)
		{
			x = bonus.getPosition().x;
		}
		for (Bullit b : gm().mEnemyBullitList)
		{
			CGPoint p = b.getPosition();
			if (p.y > plane.y - 20 && p.y < plane.y + 100 && Math.abs(p.x - x) < 30)
			{
				// Sidestep 45 toward the middle: a bullet right of 160 sends the plane left.
				x = p.x + (p.x > 160 ? -45 : 45);
			}
		}
		// y 50 keeps the plane low on the screen.
		return CGPoint.ccp(x, 50);
	}

	// Into the nearest plane of a squadron (it can be rammed), else hunting.
	public static CGPoint ram()
	{
		CGPoint to = nearest(true, false);
		return to != null ? to : hunt();
	}

	// Into the nearest enemy or enemy bullet.
	public static CGPoint kamikaze()
	{
		// Null when there is no target; fly then leaves the finger where it is.
		return nearest(false, true);
	}

	private static CGPoint nearest(boolean squadronOnly, boolean bullets)
	{
		CGPoint plane = gm().PlayerPtr.getPosition();
		List<CGPoint> targets = new ArrayList<CGPoint>();
		for (Enemy e : gm().mEnemyList)
		{
			if (e.mHealth > 0 && (!squadronOnly || e.StringID > 0))
			{
				targets.add(e.getPosition());
			}
		}
		for (Bullit b : gm().mEnemyBullitList)
		{
			if (bullets)
			{
				targets.add(b.getPosition());
			}
		}
		CGPoint best = null;
		double bestDistance = 0;
		for (CGPoint p : targets)
		{
			double distance = Math.hypot(p.x - plane.x, p.y - plane.y);
			// Targets at y 480 or higher are skipped.
			if (p.y < 480 && (best == null || distance < bestDistance))
			{
				best = p;
				bestDistance = distance;
			}
		}
		return best;
	}
}

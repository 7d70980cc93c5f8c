/*
 * Drives ConfigurePlaneScene by taps on its plus and minus buttons and checks both its XP labels
 * and the values GameManager holds after a fresh start.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigurePlaneTest
{
	/**
	 * Opens the plane setup from the menu through LevelInfoScene's button at (240, 100).
	 */
	static void toConfigure()
	{
		Pilot.menuToLevelInfo();
		Driver.tap(240, 100);
		assertTrue(Driver.layer() instanceof ConfigurePlaneScene);
	}

	// + and - spend the XP left; Save keeps it across a restart, Back cancels.
	@Test
	public void plusMinusSaveAndBack()
	{
		Driver.startToMenu();
		toConfigure();
		ConfigurePlaneScene scene = (ConfigurePlaneScene) Driver.layer();
		assertEquals("41", Driver.text(scene.TotalXPLabel));
		assertEquals("01", Driver.text(scene.LeftXPLabel));
		// The first tap raises speed from 10 to 11 with the one XP left; the second, on armor,
		// finds none left and armor stays 10.
		Driver.tap(260, 269);
		Driver.tap(260, 218);
		assertEquals("00", Driver.text(scene.LeftXPLabel));
		// Each tap lowers bonus time by one and gives its XP back: 10 becomes 8 and the labels
		// show 02 left.
		Driver.tap(51, 117);
		Driver.tap(51, 117);
		assertEquals("02", Driver.text(scene.LeftXPLabel));
		// The values below are read after a restart, which proves the save stored them.
		Driver.tap(240, 30);
		assertTrue(Driver.layer() instanceof LevelInfoScene);

		Driver.start();
		Driver.run(4);
		GameManager gm = GameManager.sharedDirector();
		assertEquals(11, gm.XPSpeed);
		assertEquals(10, gm.XPArmor);
		assertEquals(8, gm.XPBonusTime);
		toConfigure();
		Driver.tap(260, 167);
		Driver.tap(51, 270);
		// The changes just made must not reach GameManager when leaving by (80, 30).
		Driver.tap(80, 30);
		assertTrue(Driver.layer() instanceof LevelInfoScene);
		assertEquals(10, gm.XPBullitStrength);
		assertEquals(11, gm.XPSpeed);
	}

	// Each value stays within 0..20 while XP is left; bought XP counts (XP earned beforehand).
	@Test
	public void xpLimits()
	{
		// 50 saved XP plus 10 from the owned XP product give the 60 total checked below.
		Driver.saved().edit().putInt("TotalXP", 50).commit();
		PlayStoreBilling.own("nl.selriro.ms1lite.xp10");
		Driver.start();
		Driver.run(4);
		toConfigure();
		ConfigurePlaneScene scene = (ConfigurePlaneScene) Driver.layer();
		assertEquals("60", Driver.text(scene.TotalXPLabel));
		// Twelve rounds push speed past 20 and armor past 0 from 10 each; both stop at their ends,
		// leaving 60 - 20 - 20 - 20 = 20 XP.
		for (int i = 0; i < 12; i++)
		{
			Driver.tap(260, 269);
			Driver.tap(51, 219);
		}
		assertEquals(20, GameManager.sharedDirector().XPSpeed);
		assertEquals(0, GameManager.sharedDirector().XPArmor);
		assertEquals("20", Driver.text(scene.LeftXPLabel));
	}
}

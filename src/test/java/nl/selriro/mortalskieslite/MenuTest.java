/*
 * Moves the menu carousel with Driver taps and checks the screens it opens by the layer, its label
 * texts and its sprite textures. Preferences are saved before startToMenu so the menu loads them;
 * Killing's medal is set on GameManager after start-up so it looks newly earned.
 */
package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nl.selriro.mortalskieslite.EMenuItem.EAchievementColor;
import nl.selriro.mortalskieslite.EMenuItem.EMenuItem;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	// Prev/Next rotate the carousel, Current opens the chosen item.
	@Test
	public void carouselOpensEachItem()
	{
		Driver.startToMenu();
		Driver.tap(160, 40);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);
		Driver.tap(80, 30);
		// The carousel keeps its item when a screen returns to the menu, so one Next per loop
		// steps through these four in order.
		Class<?>[] opens = { HighScoresScene.class, AchievementsScene.class, OptionsScene.class, HelpScene.class };
		for (Class<?> scene : opens)
		{
			assertTrue(Driver.layer() instanceof MenuScene);
			Driver.tap(270, 40);
			Driver.tap(160, 40);
			assertEquals(scene, Driver.layer().getClass());
			Driver.tap(80, 30);
		}
		assertTrue(Driver.layer() instanceof MenuScene);
		// A fifth Next wraps round to New game, so the carousel holds five items; Prev (50,40)
		// then steps back to Help, then Options.
		Driver.tap(270, 40);
		assertEquals(EMenuItem.ENewGame, GameManager.sharedDirector().CurentItem);
		Driver.tap(50, 40);
		assertEquals(EMenuItem.EHelp, GameManager.sharedDirector().CurentItem);
		Driver.tap(50, 40);
		assertEquals(EMenuItem.EOptions, GameManager.sharedDirector().CurentItem);
	}

	// High scores show the saved total and level scores (saved beforehand: they take long to earn).
	@Test
	public void highScoresShowSavedScores()
	{
		Driver.saved().edit().putLong("MS_SL0", 123456).putLong("MS_SL3", 4321).putLong("MS_SL7", 99).commit();
		Driver.startToMenu();
		Driver.tap(270, 40);
		Driver.tap(160, 40);
		List<String> shown = new ArrayList<String>();
		for (CCLabelAtlas label : Driver.children(Driver.layer(), CCLabelAtlas.class))
			shown.add(Driver.text(label));
		// One label for the total (MS_SL0), then one per level 1 to 7, each padded to seven
		// digits: 123456 shows as 0123456.
		assertEquals(List.of("0123456", "0000000", "0000000", "0004321", "0000000", "0000000", "0000000", "0000099"), shown);
		Driver.tap(160, 300);
		assertTrue(Driver.layer() instanceof MenuScene);
	}

	// Achievements show the medals earned and a new one flies into its place (medals set beforehand: slow to earn).
	@Test
	public void achievementsShowMedals() throws Exception
	{
		Driver.saved().edit().putInt("AchieveFinish", 2).putInt("AchieveTank", 3).commit();
		Driver.startToMenu();
		GameManager.sharedDirector().UserAchievement.Killing = EAchievementColor.EBronze;
		GameManager.sharedDirector().UserAchievement.KillingBronzeNew = true;
		Driver.tap(270, 40);
		Driver.tap(270, 40);
		Driver.tap(160, 40);
		// Gives the new medal time to fly into its place before positions are read.
		Driver.run(1.2);
		// A medal level shows every color up to it, 37 apart in x: Finish at 2 gives bronze and
		// silver at y 398, and Tank at 3 adds gold at y 118.
		assertEquals(List.of("bronze 212,358", "bronze 212,398", "silver 249,398", "bronze 212,118", "silver 249,118", "gold 286,118"), medals());
		Driver.tap(160, 300);
		assertTrue(Driver.layer() instanceof MenuScene);
	}

	/**
	 * Lists medal sprites as "color x,y" by comparing each sprite's private texture_ with the
	 * cached texture of each medal image; the identity test needs the cache to hand back the
	 * texture object already loaded for that file.
	 */
	static List<String> medals() throws Exception
	{
		Field texture = CCSprite.class.getDeclaredField("texture_");
		texture.setAccessible(true);
		List<String> found = new ArrayList<String>();
		for (CCSprite sprite : Driver.children(Driver.layer(), CCSprite.class))
			for (String medal : new String[] { "bronze", "silver", "gold" })
				if (texture.get(sprite) == CCTextureCache.sharedTextureCache().addImage("achief" + medal + ".png"))
					found.add(medal + " " + (int) sprite.getPosition().x + "," + (int) sprite.getPosition().y);
		return found;
	}

	// Help shows from the menu and any touch goes back.
	@Test
	public void helpAndBack()
	{
		Driver.startToMenu();
		Driver.tap(50, 40);
		Driver.tap(160, 40);
		assertTrue(Driver.layer() instanceof HelpScene);
		// A point away from any button, showing that any touch leaves Help.
		Driver.tap(300, 460);
		assertTrue(Driver.layer() instanceof MenuScene);
	}
}

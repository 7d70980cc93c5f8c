package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * Skips started activities that are not FullScreen, including ones with no component, and
	 * returns the next FullScreen's placement extra, or null when none is queued.
	 */
	static String nextFullScreen()
	{
		Intent intent = shadowOf(Driver.app).getNextStartedActivity();
		while (intent != null && !FullScreen.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()))
		{
			intent = shadowOf(Driver.app).getNextStartedActivity();
		}
		return intent == null ? null : intent.getStringExtra("placement");
	}

	// "More games" reaches PlayHaven's more_games screen, the get-XP button Chartboost's more apps, which
	// finds no ad and falls back to PlayHaven's more_games.
	@Test
	public void moreGamesReachTheirAdStandIns()
	{
		Driver.startToMenu();
		// The start's splash interstitial is taken off the queue first, so the next FullScreen
		// found belongs to the tap.
		nextFullScreen();
		Driver.tap(85, 405);
		assertEquals("more_games", nextFullScreen());
		assertFalse(Driver.app.wantToShowChartBoostMoreGames);
		Driver.tap(250, 405);
		assertTrue(Driver.app.wantToShowChartBoostMoreGames);
		assertEquals("more_games", nextFullScreen());
		assertTrue(Driver.layer() instanceof MenuScene);
	}

	// The start's interstitial goes PlayHaven -> Chartboost -> AppLovin -> PlayHaven, the network kept as "InterstitialAd";
	// Chartboost finds no ad and falls back to PlayHaven's menu_after_game.
	@Test
	public void interstitialNetworkRotatesAndIsSaved()
	{
		// The network index saved after each start, looked up by start % 3; start 3 repeats start
		// 0.
		int[] saved = {1, 2, 0};
		for (int start = 0; start < 4; start++)
		{
			if (start == 0)
			{
				Driver.startToMenu();
			}
			else
			{
				Driver.start();
				Driver.run(4);
			}
			String placement = nextFullScreen();
			// By start % 3: 0 shows splash, 1 shows menu_after_game as the Chartboost fallback, 2
			// starts no FullScreen at all.
			assertEquals("start " + start, new String[] {"splash", "menu_after_game", null}[start % 3], placement);
			// Only the Chartboost turn asks for its interstitial.
			assertEquals("start " + start, start % 3 == 1, Driver.app.wantToShowChartBoostInterstitial);
			assertEquals("start " + start, saved[start % 3], GameManager.sharedDirector().InterstitialAdShown);
			// The facebook like (network up) saves the settings
			Driver.tap(26, 170);
			// Read from the settings file itself, so the value must have been written, not just
			// held in memory.
			assertEquals(saved[start % 3], Driver.app.getSharedPreferences("MSuserdef", Activity.MODE_PRIVATE).getInt("InterstitialAd", -1));
		}
	}

	// The banner hides during play and shows again back at the menu.
	@Test
	public void bannerHidesDuringPlay()
	{
		Driver.startToMenu();
		assertEquals(View.VISIBLE, Driver.app.mAdView.getVisibility());
		Pilot.menuToLevelInfo();
		Driver.tap(100, 300);
		assertTrue(Driver.layer() instanceof GameScene);
		assertEquals(View.INVISIBLE, Driver.app.mAdView.getVisibility());
		Driver.tap(290, 450);
		Driver.tap(160, 200);
		assertTrue(Driver.layer() instanceof MenuScene);
		assertEquals(View.VISIBLE, Driver.app.mAdView.getVisibility());
	}
}

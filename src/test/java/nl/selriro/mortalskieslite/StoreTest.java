package nl.selriro.mortalskieslite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.android.vending.billing.PlayStoreBilling;

import java.util.Arrays;

import nl.selriro.mortalskieslite.EMenuItem.EPlaneType;
import nl.selriro.mortalskieslite.inapp_util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	// A store item tapped ends unpaid; once the store answers paid the same tap buys it and unlocks planes 2-4.
	@Test
	public void moreWingsTappedEndsUnpaidThenPaidUnlocksPlanes()
	{
		Driver.startToMenu();
		GameManager gm = GameManager.sharedDirector();
		Driver.tap(160, 40);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);
		// Planes 2-4 are still locked, so this tap stays on ChoosePlaneScene.
		Driver.tap(160, 260);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);
		Driver.tap(250, 40);
		InAppStoreScene store = (InAppStoreScene) Driver.layer();
		// No paid answer is set, so this purchase ends unpaid.
		Driver.tap(65, 302);
		assertFalse(gm.morewingsboughed);
		assertFalse(store.OwnedMoreWings.getVisible());
		// Only the next purchase is answered paid.
		PlayStoreBilling.payNextPurchase(true);
		Driver.tap(65, 302);
		assertTrue(gm.morewingsboughed);
		assertTrue(store.OwnedMoreWings.getVisible());
		Driver.tap(70, 30);
		assertTrue(Driver.layer() instanceof ChoosePlaneScene);
		// The same row now goes on to level choice, with Plane4.
		Driver.tap(160, 260);
		assertTrue(Driver.layer() instanceof ChooseLevelScene);
		assertEquals(EPlaneType.Plane4, gm.PlaneType);
	}

	// Each store item buys its own sku, the listener sets that item's flag only, FillInOwned marks it, XP packs add XP.
	@Test
	public void eachItemSetsItsOwnFlagAndMark()
	{
		Driver.startToMenu();
		GameManager gm = GameManager.sharedDirector();
		Driver.tap(250, 110);
		InAppStoreScene store = (InAppStoreScene) Driver.layer();
		// lazy, lock, mega, more discount, more wings, xp10, xp20, xp40
		float[][] items = {{158, 202}, {250, 302}, {253, 92}, {67, 92}, {65, 302}, {65, 379}, {156, 379}, {250, 379}};
		// Mega discount and more discount add XP as well as the XP packs.
		int[] xp = {0, 0, 30, 20, 0, 10, 20, 40};
		int total = gm.GetTotalPlusBoughedXP();
		for (int i = 0; i < items.length; i++)
		{
			// A paid answer serves one purchase, so it is set again for each item.
			PlayStoreBilling.payNextPurchase(true);
			Driver.tap(items[i][0], items[i][1]);
			boolean[] want = new boolean[8];
			// Flags build up: items 0..i are set, none after.
			Arrays.fill(want, 0, i + 1, true);
			assertArrayEquals("item " + i, want, new boolean[] {gm.lazyachieverboughed, gm.lockpickerboughed, gm.megadiscountboughed,
				gm.morediscountboughed, gm.morewingsboughed, gm.xp10boughed, gm.xp20boughed, gm.xp40boughed});
			assertArrayEquals("item " + i, want, new boolean[] {store.OwnedLazyAchiever.getVisible(), store.OwnedLockPicker.getVisible(),
				store.OwnedMegaDiscount.getVisible(), store.OwnedMoreDiscount.getVisible(), store.OwnedMoreWings.getVisible(),
				store.OwnedXP10.getVisible(), store.OwnedXP20.getVisible(), store.OwnedXP40.getVisible()});
			total += xp[i];
			assertEquals("item " + i, total, gm.GetTotalPlusBoughedXP());
		}
	}

	// An item owned at start-up sets its flag and is marked, and is not offered again (the paid answer stays for the next item).
	@Test
	public void ownedAtStartUpIsFlaggedAndNotOffered()
	{
		PlayStoreBilling.own("nl.selriro.ms1lite.xp20");
		// Pairs with the later payNextPurchase(true): the owned item's tap must not use up that
		// paid answer.
		PlayStoreBilling.payNextPurchase(false);
		Driver.start();
		Driver.run(4);
		GameManager gm = GameManager.sharedDirector();
		assertTrue(gm.xp20boughed);
		assertFalse(gm.xp10boughed);
		Driver.tap(250, 110);
		InAppStoreScene store = (InAppStoreScene) Driver.layer();
		assertTrue(store.OwnedXP20.getVisible());
		PlayStoreBilling.payNextPurchase(true);
		// Owned and not offered, so the paid answer stays for xp10.
		Driver.tap(156, 379);
		Driver.tap(65, 379);
		assertTrue(gm.xp10boughed);
	}

	// The purchase answer is taken only for the purchase's own request code, once; a canceled answer sets no flag.
	@Test
	public void purchaseAnswerOnlyForItsOwnRequestCode()
	{
		Driver.startToMenu();
		GameManager gm = GameManager.sharedDirector();
		IabHelper helper = Driver.app.mGoogleInappHelper;
		Driver.tap(250, 110);
		PlayStoreBilling.payNextPurchase(true);
		Driver.touch(MotionEvent.ACTION_DOWN, 65, 379);
		Driver.touch(MotionEvent.ACTION_UP, 65, 379);
		// Another request code is not taken.
		assertFalse(helper.handleActivityResult(1, Activity.RESULT_OK, null));
		Driver.run(0.1);
		assertTrue(gm.xp10boughed);
		// The same code again: the answer was taken once already.
		assertFalse(helper.handleActivityResult(65201, Activity.RESULT_OK, null));
		PlayStoreBilling.payNextPurchase(true);
		Driver.touch(MotionEvent.ACTION_DOWN, 156, 379);
		Driver.touch(MotionEvent.ACTION_UP, 156, 379);
		// With the looper not yet run, the canceled answer is taken here with the purchase's own
		// code.
		assertTrue(helper.handleActivityResult(65201, Activity.RESULT_CANCELED, new Intent()));
		Driver.run(0.1);
		// Canceled: no flag is set.
		assertFalse(gm.xp20boughed);
	}
}

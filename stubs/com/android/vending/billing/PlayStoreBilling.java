/*
 * Stand-in for the Play Store billing service (In-app Billing v3), not the store itself.
 * No store is reached and nothing is ever paid: billing is supported, nothing is owned, and every
 * purchase comes back "user canceled". Only a test's own call to own(...) or payNextPurchase(true)
 * changes that; nothing in the program calls them.
 */
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreBilling
{
	// Response codes and keys of the billing service
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

	// sku -> purchase data (JSON) of the items the user owns
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();
	private static boolean payNext = false;

	private PlayStoreBilling()
	{
	}

	/** In-app billing is supported. */
	public static synchronized int isBillingSupported()
	{
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** Purchase data (JSON: productId, developerPayload) of every owned item. */
	public static synchronized ArrayList<String> getPurchases()
	{
		return new ArrayList<String>(owned.values());
	}

	/**
	 * The store's answer to buying sku: an Intent with RESPONSE_CODE, and INAPP_PURCHASE_DATA when paid.
	 * Not paid (user canceled) unless a test called payNextPurchase(true); a paid item is owned afterwards.
	 */
	public static synchronized Intent buy(String sku, String developerPayload)
	{
		Intent answer = new Intent();
		if (!payNext)
		{
			answer.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
			return answer;
		}
		payNext = false;
		String data = purchaseData(sku, developerPayload);
		owned.put(sku, data);
		answer.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		answer.putExtra(INAPP_PURCHASE_DATA, data);
		return answer;
	}

	private static String purchaseData(String sku, String developerPayload)
	{
		try
		{
			return new JSONObject().put("productId", sku).put("developerPayload", developerPayload == null ? "" : developerPayload).toString();
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** For tests only: the user owns exactly these items from now on (no argument: owns nothing). */
	public static synchronized void own(String... skus)
	{
		owned.clear();
		for (String sku : skus)
		{
			owned.put(sku, purchaseData(sku, ""));
		}
	}

	/** For tests only: whether the next purchase is paid (true) or canceled (false, the default). Used up by one purchase. */
	public static synchronized void payNextPurchase(boolean paid)
	{
		payNext = paid;
	}
}

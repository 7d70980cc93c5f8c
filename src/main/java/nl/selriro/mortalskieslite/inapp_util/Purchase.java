package nl.selriro.mortalskieslite.inapp_util;

import org.json.JSONException;
import org.json.JSONObject;

//A purchase as the store reports it (its purchase data is JSON)
public class Purchase
{
	private final String mSku;
	private final String mDeveloperPayload;

	Purchase(String jsonPurchaseInfo) throws JSONException
	{
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku()
	{
		return mSku;
	}

	public String getDeveloperPayload()
	{
		return mDeveloperPayload;
	}
}

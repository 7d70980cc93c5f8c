package nl.selriro.mortalskieslite.inapp_util;

import java.util.HashMap;
import java.util.Map;

//The items the user owns, by sku
public class Inventory
{
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory()
	{
	}

	void addPurchase(Purchase p)
	{
		mPurchaseMap.put(p.getSku(), p);
	}

	//The purchase of sku, or null when it is not owned
	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}
}

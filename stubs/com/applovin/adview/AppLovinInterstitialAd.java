/* Stand-in for the AppLovin SDK: the interstitial, which shows nothing. */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd
{
	public static void show(Activity activity)
	{
	}
}

/* Stand-in for the AppLovin SDK: an empty banner view; no ad is loaded or shown. */
package com.applovin.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends RelativeLayout
{
	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Activity activity)
	{
		super(activity);
	}

	public void loadNextAd()
	{
	}
}

/* Stand-in for the AppLovin SDK: one SDK object, which reaches no ad network. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	private static AppLovinSdk instance;

	private AppLovinSdk()
	{
	}

	public static synchronized void initializeSdk(Context context)
	{
		getInstance(context);
	}

	public static synchronized AppLovinSdk getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AppLovinSdk();
		}
		return instance;
	}
}

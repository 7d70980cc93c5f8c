/*
 * Stand-in for the Chartboost SDK: no ad network is reached and no ad is shown. Every show or cache
 * finds no ad and tells the delegate so (didFailToLoad... with CBImpressionError.NO_AD_FOUND).
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

public class Chartboost
{
	public interface CBAgeGateConfirmation
	{
	}

	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost instance;
	private ChartboostDelegate delegate;

	public static synchronized Chartboost sharedChartboost()
	{
		if (instance == null)
		{
			instance = new Chartboost();
		}
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.delegate = delegate;
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
	}

	public void startSession()
	{
	}

	public void showInterstitial()
	{
		cacheInterstitial(DEFAULT_LOCATION);
	}

	public void cacheInterstitial(String location)
	{
		if (delegate != null)
		{
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
		}
	}

	public void showMoreApps()
	{
		cacheMoreApps();
	}

	public void cacheMoreApps()
	{
		if (delegate != null)
		{
			delegate.didFailToLoadMoreApps(CBError.CBImpressionError.NO_AD_FOUND);
		}
	}

	/** True only if an ad on screen was closed; no ad is ever on screen. */
	public boolean onBackPressed()
	{
		return false;
	}
}

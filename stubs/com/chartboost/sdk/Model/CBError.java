/* Stand-in for the Chartboost SDK: its error kinds. */
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBClickError
	{
	}

	public enum CBImpressionError
	{
		NO_AD_FOUND
	}
}

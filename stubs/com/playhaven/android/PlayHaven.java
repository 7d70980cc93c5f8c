/* Stand-in for the PlayHaven SDK: nothing is configured or sent, no ad network is reached. */
package com.playhaven.android;

import android.content.Context;

public class PlayHaven
{
	/** Takes the app's token and secret and does nothing with them. */
	public static void configure(Context context, String token, String secret) throws PlayHavenException
	{
	}
}

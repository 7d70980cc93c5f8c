/* Stand-in for the PlayHaven SDK: the "app opened" request, which is sent nowhere. */
package com.playhaven.android.req;

import android.content.Context;

public class OpenRequest
{
	public OpenRequest()
	{
	}

	public void send(Context context)
	{
	}
}

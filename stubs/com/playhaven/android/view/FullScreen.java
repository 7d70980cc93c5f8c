/*
 * Stand-in for the PlayHaven SDK: its full-screen ad screen. It shows no ad and finishes at once.
 * The placement travels as the Intent extra "placement".
 * Needs <activity android:name="com.playhaven.android.view.FullScreen" /> in the manifest.
 */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FullScreen extends Activity
{
	public static Intent createIntent(Context context, String placement)
	{
		return new Intent(context, FullScreen.class).putExtra("placement", placement);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
}

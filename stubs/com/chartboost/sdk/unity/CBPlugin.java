package com.chartboost.sdk.unity;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Chartboost's Unity plug-in: shows no ad and logs its creation under the tag
 * "Chartboost".
 */
public class CBPlugin
{
	public static void onCreate(Activity activity)
	{
		Log.i("Chartboost", "CBPlugin.onCreate " + activity.getLocalClassName());
	}
}

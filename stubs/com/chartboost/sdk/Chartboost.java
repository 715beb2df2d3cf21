package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad service: shows no ad and logs each call under the tag
 * "Chartboost".
 */
public class Chartboost
{
	private static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost()
	{
		return shared;
	}

	public void onStart(Activity activity)
	{
		Log.i(TAG, "onStart " + activity.getLocalClassName());
	}

	public void startSession()
	{
		Log.i(TAG, "startSession");
	}

	public void onStop(Activity activity)
	{
		Log.i(TAG, "onStop " + activity.getLocalClassName());
	}

	public void onDestroy(Activity activity)
	{
		Log.i(TAG, "onDestroy " + activity.getLocalClassName());
	}
}

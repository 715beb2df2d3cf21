package com.tapstream.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapstream analytics SDK: sends nothing and logs the start of tracking under
 * the tag "Tapstream".
 */
public class Tapstream
{
	public static void create(Context context, String accountName, String secretKey)
	{
		Log.i("Tapstream", "Tracking started for account " + accountName + " in " + context.getPackageName());
	}
}

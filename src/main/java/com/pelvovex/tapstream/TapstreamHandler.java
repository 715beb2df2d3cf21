package com.pelvovex.tapstream;

import android.app.Activity;

import com.tapstream.sdk.Tapstream;

/**
 * Starts Tapstream's analytics tracking for the game's account.
 */
public class TapstreamHandler
{
	public TapstreamHandler(Activity activity, String accountName, String secretKey)
	{
		Tapstream.create(activity.getApplication(), accountName, secretKey);
	}
}

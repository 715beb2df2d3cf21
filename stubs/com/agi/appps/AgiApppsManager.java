package com.agi.appps;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.agi.payment.notifications.AgiPaymentNotificationCenter;

/**
 * Stand-in for the Appps payment SDK's manager, a billing service: charges nothing, logs its calls
 * under the tag "AgiApppsManager", and answers every activity result unpaid by posting
 * AGI_PURCHASE_CANCELLED (for RESULT_CANCELED) or AGI_PURCHASE_FAILED on the notification center.
 */
public class AgiApppsManager
{
	private static final String TAG = "AgiApppsManager";
	private static AgiApppsManager instance;

	public static void initialize(Activity activity)
	{
		instance = new AgiApppsManager();
		Log.i(TAG, "initialize " + activity.getLocalClassName());
	}

	public static AgiApppsManager getInstance()
	{
		return instance;
	}

	public static void activityStopped()
	{
		Log.i(TAG, "activityStopped");
	}

	public void receivedActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "receivedActivityResult " + requestCode + " " + resultCode);
		String notificationName = resultCode == Activity.RESULT_CANCELED ? "AGI_PURCHASE_CANCELLED" : "AGI_PURCHASE_FAILED";
		AgiPaymentNotificationCenter.defaultCenter().postNotification(notificationName,
				"not paid: request " + requestCode + ", result " + resultCode);
	}
}

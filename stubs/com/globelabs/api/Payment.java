package com.globelabs.api;

import android.util.Log;

/**
 * Stand-in for Globe Labs' payment API, a billing service: charges nothing, and answers each
 * charge, built from its own values, that nothing was charged.
 */
public class Payment
{
	private final String mobileNumber;

	Payment(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}

	public void charge(float amount, String referenceNumber, PostRequestHandler handler)
	{
		Log.i("GlobeApi", "charge " + amount + " to " + mobileNumber + ", reference " + referenceNumber);
		handler.postProcess("Not charged: " + amount + " to " + mobileNumber + ", reference " + referenceNumber);
	}
}

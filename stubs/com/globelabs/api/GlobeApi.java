package com.globelabs.api;

/**
 * Stand-in for Globe Labs' API, a billing service: reaches no server.
 */
public class GlobeApi
{
	public Payment payment(String accessToken, String mobileNumber)
	{
		return new Payment(mobileNumber);
	}
}

package com.agi.payment.notifications;

/**
 * Stand-in for the Appps payment SDK's notification: carries the object it was posted with.
 */
public class AgiPaymentNotification
{
	private final Object object;

	public AgiPaymentNotification(Object object)
	{
		this.object = object;
	}

	public Object getObject()
	{
		return object;
	}
}

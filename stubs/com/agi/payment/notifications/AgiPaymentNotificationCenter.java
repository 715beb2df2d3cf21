package com.agi.payment.notifications;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appps payment SDK's notification center: keeps the observers it is given and,
 * for each notification posted under a name, calls the public method that each observer of that
 * name registered, with an AgiPaymentNotification carrying the posted object.
 */
public class AgiPaymentNotificationCenter
{
	private static final AgiPaymentNotificationCenter defaultCenter = new AgiPaymentNotificationCenter();

	private final List<Object[]> observers = new ArrayList<Object[]>();

	public static AgiPaymentNotificationCenter defaultCenter()
	{
		return defaultCenter;
	}

	/**
	 * The sender is not compared: every observer here is registered for any sender (null).
	 */
	public synchronized void addObserver(Object observer, String methodName, String notificationName, Object sender)
	{
		observers.add(new Object[] { observer, methodName, notificationName });
	}

	public void postNotification(String notificationName, Object object)
	{
		List<Object[]> registered;
		synchronized (this)
		{
			registered = new ArrayList<Object[]>(observers);
		}
		for (Object[] entry : registered)
		{
			if (!notificationName.equals(entry[2]))
				continue;
			try
			{
				Method method = entry[0].getClass().getMethod((String)entry[1], AgiPaymentNotification.class);
				method.invoke(entry[0], new AgiPaymentNotification(object));
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("Observer of " + notificationName + " has no public " + entry[1], e);
			}
		}
	}
}

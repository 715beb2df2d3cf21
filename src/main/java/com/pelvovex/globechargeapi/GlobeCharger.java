/*
 * Charges a mobile number through the Globe Labs payment API and passes the result string, which
 * arrives through a callback, to a Unity scene object. One shared instance is created lazily
 * through Instance().
 */
package com.pelvovex.globechargeapi;

import com.globelabs.api.GlobeApi;
import com.globelabs.api.Payment;
import com.globelabs.api.PostRequestHandler;
import com.unity3d.player.UnityPlayer;

public class GlobeCharger {
	private static GlobeCharger instance;

	private final String UnityObject  = "GlobeHandlerObject";
	private final String UnityFunction = "PaymentFinish";
	
	private GlobeCharger()
	{

	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static GlobeCharger Instance()
	{
		if(instance == null)
			instance = new GlobeCharger();

		return instance;
	}
	
	public void charge(String accessToken, String mobileNumber, float amount, String referenceNumber)
	{
		// initialize globe lab api
		GlobeApi globeApi = new GlobeApi();
		// initialize the request payment
		Payment payment = globeApi.payment(accessToken, mobileNumber);
		//charge and forward the result to unity
		payment.charge(amount, referenceNumber, new PostRequestHandler() {
			
			@Override
			public void postProcess(String result) {
				// Unity receives the raw result unchanged, as the argument of PaymentFinish on the
				// GlobeHandlerObject.
				UnityPlayer.UnitySendMessage(UnityObject, UnityFunction, result);
			}
		});
	}
	
}

/*
 * Charges through GlobeCharger's shared instance and checks, from the Unity log, that the payment
 * answer reaches GlobeHandlerObject.PaymentFinish.
 */
package com.pelvovex.globechargeapi;

import static org.junit.Assert.assertEquals;

import com.pelvovex.manilarush.GameData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobeChargerTest
{
	@Test
	public void chargeSendsTheApiAnswerToUnity()
	{
		GlobeCharger.Instance().charge("token-1", "09171234567", 25.5f, "MR-1001");

		// The answer repeats amount, number and reference; 25.5f prints as 25.5.
		assertEquals(Arrays.asList("GlobeHandlerObject.PaymentFinish: Not charged: 25.5 to 09171234567, reference MR-1001"),
				GameData.unityReceived());
	}
}

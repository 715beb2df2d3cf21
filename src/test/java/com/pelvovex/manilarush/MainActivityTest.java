/*
 * Launches MainActivity under Robolectric and checks its effects through the Android log and the
 * files it writes. It covers the unzipped game data, the Chartboost, Tapstream and Appps calls in
 * lifecycle order, and payment notifications and activity results forwarded to Unity.
 */
package com.pelvovex.manilarush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.agi.appps.AgiApppsManager;
import com.agi.payment.notifications.AgiPaymentNotificationCenter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * The one entry the launch is expected to unzip; the first test reads it and the second
	 * overwrites it.
	 */
	private static final Path DATA_FILE = new File(GameData.FOLDER, "data.txt").toPath();

	@Rule
	public final GameData gameData = new GameData();

	/**
	 * Keeps log order across the chosen tags, so a list for two tags shows how their calls
	 * interleave; messages under other tags are dropped.
	 */
	private static List<String> calls(String... tags)
	{
		List<String> wanted = Arrays.asList(tags);
		return ShadowLog.getLogs().stream().filter(log -> wanted.contains(log.tag)).map(log -> log.msg)
				.collect(Collectors.toList());
	}

	/** The observers of earlier launches in this class stay registered, so each message may come more than once. */
	private static void assertUnityReceivedOnly(String message)
	{
		List<String> received = GameData.unityReceived();
		// Without this check an empty log would pass the loop below with nothing compared.
		assertFalse("Unity received nothing", received.isEmpty());
		for (String each : received)
			assertEquals(message, each);
	}

	@Test
	public void launchUnzipsGameDataAndStartsTheServices() throws IOException
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Reading the file proves that setup unzipped the game data into GameData.FOLDER.
		assertEquals("Manila Rush game data placeholder\n", Files.readString(DATA_FILE));
		// setup runs onCreate, onStart and onResume, so CBPlugin.onCreate, Chartboost onStart and
		// startSession are expected in that order.
		assertEquals(Arrays.asList("CBPlugin.onCreate MainActivity", "onStart MainActivity", "startSession"), calls("Chartboost"));
		assertEquals(Arrays.asList("Tracking started for account YOUR_TAPSTREAM_ACCOUNT_NAME in com.pelvovex.manilarush"), calls("Tapstream"));
		assertNotNull(activity.getApppsInstance());
		// getApppsInstance must return the object AgiApppsManager.initialize stored, not a new
		// one.
		assertSame(AgiApppsManager.getInstance(), activity.getApppsInstance());
		assertNotNull(activity.getTapstreamHandler());
	}

	@Test
	public void entryAlreadyOnDiskIsLeftAsItIs() throws IOException
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		// Changes the file after the first launch, so a second launch that unzipped again would
		// overwrite it.
		Files.writeString(DATA_FILE, "changed");

		Robolectric.buildActivity(MainActivity.class).setup();

		assertEquals("changed", Files.readString(DATA_FILE));
	}

	@Test
	public void lifecycleReachesChartboostAndApppsInOrder()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop().destroy();

		// Appps initialize falls between CBPlugin.onCreate and Chartboost onStart, and
		// activityStopped comes after Chartboost onDestroy.
		assertEquals(Arrays.asList("CBPlugin.onCreate MainActivity", "initialize MainActivity", "onStart MainActivity",
				"startSession", "onStop MainActivity", "onDestroy MainActivity", "activityStopped"),
				calls("Chartboost", "AgiApppsManager"));
	}

	@Test
	public void eachNotificationReachesItsOwnHandler()
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		AgiPaymentNotificationCenter center = AgiPaymentNotificationCenter.defaultCenter();
		// Each row holds the notification name, the posted object and the expected Unity message;
		// a cancellation sends the fixed word cancelled, not the posted text.
		String[][] cases = {
				{ "AGI_PURCHASETYPE_SELECTED", "globe-load", "ApppsController.PaymentSelected: globe-load" },
				{ "AGI_PURCHASE_COMPLETED", "receipt-42", "ApppsController.PurchaseCompleted: receipt-42" },
				{ "AGI_PURCHASE_FAILED", "no balance", "ApppsController.PurchaseFailed: no balance" },
				{ "AGI_PURCHASE_CANCELLED", "user backed out", "ApppsController.PurchaseCancelled: cancelled" } };
		for (String[] each : cases)
		{
			// Clearing the log per case keeps only the messages this post caused.
			ShadowLog.clear();
			center.postNotification(each[0], each[1]);
			assertUnityReceivedOnly(each[2]);
		}

		ShadowLog.clear();
		// A name no handler registered for must not reach Unity at all.
		center.postNotification("AGI_PURCHASE_REFUNDED", "receipt-42");
		assertEquals(Arrays.asList(), GameData.unityReceived());
	}

	@Test
	public void activityResultsReachUnityAsUnpaidPurchases()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// RESULT_CANCELED (0) becomes AGI_PURCHASE_CANCELLED, whose handler sends only cancelled,
		// so request code 7 never appears.
		activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertUnityReceivedOnly("ApppsController.PurchaseCancelled: cancelled");

		ShadowLog.clear();
		activity.onActivityResult(8, Activity.RESULT_OK, null);
		// RESULT_OK (-1) still posts AGI_PURCHASE_FAILED, and the failure handler passes the
		// posted text through: request 8, result -1.
		assertUnityReceivedOnly("ApppsController.PurchaseFailed: not paid: request 8, result -1");
	}
}

/*
 * Hosts the Unity game as an Android activity and ties several SDKs to its lifecycle. On creation
 * it first unpacks a zipped asset into the app's private data folder. It then starts Chartboost,
 * Tapstream and the Appps payment manager. Chartboost follows start, stop and destroy, and
 * activity results are passed to the payment manager. Payment notifications arrive on four public
 * handler methods, and each one relays them to the Unity object ApppsController.
 */
package com.pelvovex.manilarush;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.agi.appps.AgiApppsManager;
import com.agi.payment.notifications.AgiPaymentNotification;
import com.agi.payment.notifications.AgiPaymentNotificationCenter;
import com.pelvovex.tapstream.TapstreamHandler;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.unity.CBPlugin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends UnityPlayerActivity
{
	private static final String TAPSTREAM_ACCOUNT_NAME = "YOUR_TAPSTREAM_ACCOUNT_NAME";
	private static final String TAPSTREAM_SECRET_KEY = "YOUR_TAPSTREAM_SECRET_KEY";
	/**
	 * Assigned in onCreate, so getTapstreamHandler returns null until then.
	 */
	private TapstreamHandler tapStreamHandler;
	
	public void checkContext(Object context)
	{
		try
		{
			Context test = (Context)context;
		}
		catch(Exception e)
		{
			
		}
	}
	
	//Returns the AgiApppsManager singleton.
	public AgiApppsManager getApppsInstance()
	{
		return AgiApppsManager.getInstance();
	}

	/**
	 * Game data is extracted before super.onCreate, which creates the Unity player, so the files
	 * are on disk before the engine can read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		//Extract the game data from the assets folder
		extractGameData();

		checkContext(this);
		
		super.onCreate(savedInstanceState);
		
		CBPlugin.onCreate(this);
		
		//Create instance of TapstreamHandler for game analytics report
		tapStreamHandler = new TapstreamHandler(this, TAPSTREAM_ACCOUNT_NAME, TAPSTREAM_SECRET_KEY);
		
		//Initialize the Appps payment manager.
        AgiApppsManager.initialize(this);
        
        // The second argument matches a public handler method below, so renaming a handler means
        // changing its string here too.
        AgiPaymentNotificationCenter.defaultCenter().addObserver(this, "paymentSelected", "AGI_PURCHASETYPE_SELECTED", null);
        AgiPaymentNotificationCenter.defaultCenter().addObserver(this, "purchaseCompleted",  "AGI_PURCHASE_COMPLETED", null);
        AgiPaymentNotificationCenter.defaultCenter().addObserver(this, "purchaseFailed",  "AGI_PURCHASE_FAILED", null);
        AgiPaymentNotificationCenter.defaultCenter().addObserver(this, "purchaseCancelled",  "AGI_PURCHASE_CANCELLED", null);
	}
	
	/**
	 * Reads the asset bin/Data/SDInternal as a ZIP archive and writes each entry to the app's data
	 * folder plus the entry's name. Entries whose target path already exists are skipped, so files
	 * are written on the first launch and are not refreshed on later launches.
	 */
	private void extractGameData()
	{
	     final int BUFFER = 2048;
	     final String PATH = "/";
	     final String SUBDIR = "data";
	     
	     String packageName = getPackageName();
	     
	     AssetManager assetManager = getAssets();

	     String destFolder = PATH + SUBDIR + PATH + SUBDIR + PATH + packageName + PATH; //Example: /data/data/com.pelvovex.manilarush/

	     try (InputStream inputStream = assetManager.open("bin/Data/SDInternal");
	          ZipInputStream zis = new ZipInputStream(inputStream))
	     {
	         ZipEntry ze = null;

	         // A file entry's parent folder is not created here. It must come from an earlier
	         // directory entry in the archive; if it doesn't exist, FileOutputStream throws and
	         // extraction stops.
	         while((ze = zis.getNextEntry()) != null)
	         {
	        	 File file = new File(destFolder + ze.getName());
	        	 if(file.exists() == false)
	        	 {
					if (ze.isDirectory())
					{
						if (file.exists() == false)
							file.mkdirs();
					}
					else
					{
						int count;
						byte data[] = new byte[BUFFER];
						try (FileOutputStream fos = new FileOutputStream(file);
							BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER))
						{
							// read returns -1 at the end of the current entry, not of the whole
							// archive. So this loop copies one entry, and getNextEntry then moves
							// to the next.
							while ((count = zis.read(data, 0, BUFFER)) != -1)
								dest.write(data, 0, count);
							dest.flush();
						}
						catch (Exception e)
						{
							// A partly written file would be skipped by later launches, so it goes.
							file.delete();
							throw e;
						}
					}
				 }
		     }
	     }
	     catch(Exception e)
	     {
	    	 // Any failure stops extraction at that entry and is logged, and the activity finishes
	    	 // instead of running the game without its data.
	    	 e.printStackTrace();
	    	 finish();
	     }
	}
	
	/**
	 * Chartboost is notified after super.onStart, and a new session starts each time the activity
	 * starts.
	 */
	@Override
	public void onStart() {
		super.onStart();

		Chartboost.sharedChartboost().onStart(this);
		Chartboost.sharedChartboost().startSession();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Every activity result is passed to the payment manager, so screens that the manager
	    // launches can report back here.
	    AgiApppsManager.getInstance().receivedActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Chartboost is notified before super.onStop and before super.onDestroy. The payment manager
	 * is told that the activity stopped only after super.onDestroy.
	 */
	@Override
	public void onStop(){
		Chartboost.sharedChartboost().onStop(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Chartboost.sharedChartboost().onDestroy(this);
		super.onDestroy();
		AgiApppsManager.activityStopped();
	}

	public TapstreamHandler getTapstreamHandler(){
		return tapStreamHandler;
	}

	/**
	 * Each handler casts the notification object to String, so a payload of any other type throws
	 * ClassCastException.
	 */
	public void paymentSelected(AgiPaymentNotification notification)
	{	
		//If a payment is selected, notifications are sent to the Unity engine.
		Log.d("agi_unity", "paymentSelected : " + (String)notification.getObject());
        UnityPlayer.UnitySendMessage("ApppsController", "PaymentSelected", (String)notification.getObject());
	}
	
	public void purchaseCompleted(AgiPaymentNotification notification)
	{
		//If a payment is completed, notifications are sent to the Unity engine.
		Log.d("agi_unity", "purchaseCompleted : " + (String)notification.getObject());
        UnityPlayer.UnitySendMessage("ApppsController", "PurchaseCompleted", (String)notification.getObject());
	}
	
	public void purchaseFailed(AgiPaymentNotification notification)
	{
		//If a payment is NOT completed, notifications are sent to the Unity engine.
		Log.d("agi_unity", "purchaseFailed : " + (String)notification.getObject());
        UnityPlayer.UnitySendMessage("ApppsController", "PurchaseFailed", (String)notification.getObject());
	}

	public void purchaseCancelled(AgiPaymentNotification notification)
	{
		Log.d("agi_unity", "purchaseCancelled : " + (String)notification.getObject());
        // Unity gets the fixed text "cancelled" instead of the notification's object, which is
        // only logged.
        UnityPlayer.UnitySendMessage("ApppsController", "PurchaseCancelled", "cancelled");
	}

}

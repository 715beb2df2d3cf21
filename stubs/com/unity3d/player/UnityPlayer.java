package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: there is no engine to deliver messages to, so each
 * message is written to the Android log under the tag "Unity" as "GameObject.Method: message".
 */
public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}

/*
 * Bridges the Android ringer mode to Unity by reading it on demand and, after registration,
 * sending each change as a string message to a named Unity game object. Static fields hold the
 * receiver, the target object name and the message method name. Registering while a receiver
 * exists does nothing, and unregistering clears it so a new one can be registered.
 */
package com.draviro.androidappevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AndroidAppEvents
{

	public static AndroidAppEvents instance = null;
	
	public static String getOSRingerMode()
	{
		
		AudioManager am = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
		return getRingerModeName(am.getRingerMode());
	}
	
	
	/**
	 * Default Unity method name, kept unless the two-argument overload replaces it.
	 */
	protected static String strOnAudioMgrEventRingerChanged = "AndroidRingerModeChangedEvent";
	protected static String strAudioEventsGameObjName;
	protected static BroadcastReceiver audioManagerEventsReceiver = null;
	
	
	public static void registerAudioMgrEventsHandler(String audioEventsGameObjName, String strRingerChangedEventName)
	{
		// The name is replaced even when the call below returns early, and onReceive reads this
		// field on each broadcast, so later messages use the new name.
		strOnAudioMgrEventRingerChanged = strRingerChangedEventName;
		registerAudioMgrEventsHandler(audioEventsGameObjName);
	}
	
	public static void registerAudioMgrEventsHandler(String audioEventsGameObjName)
	{
		// Keeps a single receiver, so a second call with another object name is ignored and the
		// first name stays.
		if(audioManagerEventsReceiver !=  null)
			return;
		strAudioEventsGameObjName = audioEventsGameObjName;
		// Forwards every ringer mode change to the Unity game object
		audioManagerEventsReceiver = new BroadcastReceiver () 
		{
			
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				AudioManager am = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
				String strRingerMode = getRingerModeName(am.getRingerMode());
				
				UnityPlayer.UnitySendMessage(strAudioEventsGameObjName, strOnAudioMgrEventRingerChanged, strRingerMode);
			}

			
		};
		
		IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		UnityPlayer.currentActivity.registerReceiver(audioManagerEventsReceiver, filter);
	}
	

	/**
	 * Ids outside the three modes give "unknown", and each known mode also logs under the tag
	 * "App".
	 */
	public static String getRingerModeName(int modeId)
	{
		switch ( modeId )
		{
			case AudioManager.RINGER_MODE_SILENT:
				Log.i("App","Silent mode");
				return "silent";
				
			case AudioManager.RINGER_MODE_VIBRATE:
				Log.i("App","Vibrate mode");
				return "vibrate";
			
			case AudioManager.RINGER_MODE_NORMAL:
				Log.i("App","Normal mode");
				return "normal";
				
			default:
				break;
		}
		return "unknown";
	}
	
	public static void unregisterAudioMgrEventsHandler()
	{
		if(audioManagerEventsReceiver == null)
			return;
		UnityPlayer.currentActivity.unregisterReceiver(audioManagerEventsReceiver);
		// Clearing the field lets a later register call install a fresh receiver.
		audioManagerEventsReceiver = null;
	}
	

}

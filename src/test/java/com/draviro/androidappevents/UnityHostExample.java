package com.draviro.androidappevents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays Unity's part and calls the plug-in as a game does.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		UnityPlayer.currentActivity = activity;
		System.out.println("Ringer mode: " + AndroidAppEvents.getOSRingerMode());
		AndroidAppEvents.registerAudioMgrEventsHandler("AudioEvents", "OnRingerChanged");
		AudioManager am = activity.getSystemService(AudioManager.class);
		for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE})
		{
			am.setRingerMode(mode);
			activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
		}
		AndroidAppEvents.unregisterAudioMgrEventsHandler();
	}
}

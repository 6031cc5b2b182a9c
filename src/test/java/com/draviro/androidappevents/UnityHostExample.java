/*
 * Plays Unity's part in a runnable example: it prints the current ringer mode, registers object
 * AudioEvents with method OnRingerChanged, then switches to silent and then vibrate. Each switch
 * broadcasts and idles the looper so the change is relayed, and the handler is unregistered at the
 * end.
 */
package com.draviro.androidappevents;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// The start: plays Unity's part.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		// Routes Robolectric logs to stdout, so each relayed message from the UnityPlayer stub is
		// printed.
		ShadowLog.stream = System.out;
		Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
		System.out.println("Ringer mode: " + AndroidAppEvents.getOSRingerMode());
		AndroidAppEvents.registerAudioMgrEventsHandler("AudioEvents", "OnRingerChanged");
		for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE})
		{
			activity.getSystemService(AudioManager.class).setRingerMode(mode);
			activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
			ShadowLooper.idleMainLooper();
		}
		AndroidAppEvents.unregisterAudioMgrEventsHandler();
	}
}

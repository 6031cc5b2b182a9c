/*
 * Checks AndroidAppEvents under Robolectric by reading the messages it sends to Unity from the
 * log, where the UnityPlayer stub writes them under the tag Unity. change() queues a ringer
 * broadcast, sets the mode, then idles the main looper so the receiver reports the new mode.
 */
package com.draviro.androidappevents;

import static android.media.AudioManager.*;
import static com.draviro.androidappevents.AndroidAppEvents.*;
import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class AndroidAppEventsTest
{
	/**
	 * JUnit makes a new instance per test, so each test publishes a fresh Activity here.
	 */
	Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();

	// The mode is set after sending, so it is read on delivery.
	String change(int mode)
	{
		activity.sendBroadcast(new Intent(RINGER_MODE_CHANGED_ACTION));
		activity.getSystemService(AudioManager.class).setRingerMode(mode);
		ShadowLog.clear();
		ShadowLooper.idleMainLooper();
		// Gives forms like "[A M vibrate]", or "[]" when nothing was sent.
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList().toString();
	}

	@Test
	public void namesRingerModes()
	{
		change(RINGER_MODE_VIBRATE);
		assertEquals("vibrate", getOSRingerMode());
		assertEquals("silent", getRingerModeName(RINGER_MODE_SILENT));
		assertEquals("normal", getRingerModeName(RINGER_MODE_NORMAL));
		assertEquals("unknown", getRingerModeName(7));
	}

	@Test
	public void sendsEachChangeUntilUnregistered()
	{
		unregisterAudioMgrEventsHandler();
		registerAudioMgrEventsHandler("A");
		assertEquals("[A AndroidRingerModeChangedEvent silent]", change(RINGER_MODE_SILENT));
		registerAudioMgrEventsHandler("B", "M");
		// A second register keeps object A but takes method M, and still sends one message per
		// change.
		assertEquals("[A M vibrate]", change(RINGER_MODE_VIBRATE));
		unregisterAudioMgrEventsHandler();
		assertEquals("[]", change(RINGER_MODE_SILENT));
		registerAudioMgrEventsHandler("C", "N");
		assertEquals("[C N normal]", change(RINGER_MODE_NORMAL));
		unregisterAudioMgrEventsHandler();
	}
}

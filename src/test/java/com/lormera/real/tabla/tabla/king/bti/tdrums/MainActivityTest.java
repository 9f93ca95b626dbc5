/*
 * Robolectric tests of MainActivity's drum pads, menu, ads, recording and sharing, and of List.
 * Each test clicks the activity's views, then checks its fields, the shadows of its sound pool,
 * recorder and player, and the intents it starts. The InterstitialAd used here marks itself
 * unloaded on show() and posts onAdClosed to the main looper. That callback runs only when a test
 * idles the looper, so idling stands for the user closing the ad.
 */
package com.lormera.real.tabla.tabla.king.bti.tdrums;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance for every test method, so each test gets its own activity,
	 * already run through create, start and resume by setup().
	 */
	ActivityController<MainActivity> controller=Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity=controller.get();

	@Test
	public void startCreatesAudioFolder() {
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AudioFolder").isDirectory());
		assertEquals("successfully created", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.menuOptions.getVisibility());
	}

	@Test
	public void menuImageShowsThenHidesMenu() {
		activity.menu.performClick();
		assertEquals(View.VISIBLE, activity.menuOptions.getVisibility());
		activity.menu.performClick();
		assertEquals(View.GONE, activity.menuOptions.getVisibility());
	}

	@Test
	public void eachPadPlaysItsOwnSound() {
		Button[] pads={activity.one,activity.two,activity.three,activity.four,activity.five,activity.six,activity.eight,activity.nine};
		// Paired with pads by index: pad one must play m3, and so on up to nine, which must play
		// righttabla.
		int[] sounds={R.raw.m3,R.raw.m2,R.raw.m9,R.raw.m4,R.raw.m5,R.raw.m6,R.raw.lefttabla,R.raw.righttabla};
		ShadowSoundPool pool=shadowOf(activity.sp);
		for(int i=0;i<pads.length;i++) {
			pads[i].performClick();
			assertTrue(pool.wasResourcePlayed(sounds[i]));
			// Without clearing, a pad that played nothing would still pass if an earlier pad had
			// played the same resource.
			pool.clearPlayed();
		}
	}

	@Test
	public void bannerLoadsAndPadsThreeAndSixShowInterstitial() {
		// The AdView here sets the text "Ad" in loadAd, so this text shows that the banner's
		// loadAd was called.
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView1)).getText().toString());
		for(Button pad: new Button[]{activity.three,activity.six}) {
			pad.performClick();
			assertFalse(activity.mInterstitialAd.isLoaded());
			shadowOf(Looper.getMainLooper()).idle();
			// The app's onAdClosed must load a new ad, or the second pad would find nothing to
			// show.
			assertTrue(activity.mInterstitialAd.isLoaded());
		}
	}

	@Test
	public void toggleRecordsIntoAudioFolderThenStops() {
		activity.record.performClick();
		ShadowMediaRecorder recorder=shadowOf(activity.myAudioRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// With curr at 1, the recorder must write to ".../AudioFolder/audio1.3gp".
		assertEquals(Environment.getExternalStorageDirectory()+"/AudioFolder/audio"+activity.curr+".3gp", recorder.getOutputPath());
		activity.record.performClick();
		assertNull(activity.myAudioRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

		activity.record.performClick();
		// The shadow is taken before destroy because destroying may clear myAudioRecorder, and the
		// test must still check that recorder's state.
		recorder=shadowOf(activity.myAudioRecorder);
		controller.destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Implements(MediaRecorder.class)
	public static class BusyMicrophone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			throw new IllegalStateException();
		}
	}

	@Test
	@Config(shadows=BusyMicrophone.class)
	public void recorderThatFailsToStartIsDropped() {
		activity.record.performClick();
		assertNull(activity.myAudioRecorder);
		assertFalse(activity.record.isChecked());
		assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsLastRecording() {
		// A record and stop pair leaves outputFile naming a finished recording for share to send.
		activity.record.performClick();
		activity.record.performClick();
		activity.share.performClick();
		Intent chooser=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.parse("file:///"+activity.outputFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void listButtonOpensRecordingsAfterTheAdOrAtOnce() throws Exception {
		new File(activity.direc, "audio1.mp3").createNewFile();
		new File(activity.direc, "audio2.mp3").createNewFile();
		activity.list.performClick();
		// While an ad is loaded, the list button shows the ad first and waits for its close before
		// starting List.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent=shadowOf(activity).getNextStartedActivity();
		ListAdapter adapter=Robolectric.buildActivity(List.class, intent).setup().get().getListAdapter();
		Set<Object> names=new HashSet<>();
		for(int i=0;i<adapter.getCount();i++) names.add(adapter.getItem(i));
		// Compared as a set because File.list gives names in no fixed order.
		assertEquals(Set.of("audio1.mp3","audio2.mp3"), names);

		activity.three.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An ad shown by a pad must not start List when it closes.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.three.performClick();
		activity.list.performClick();
		// The pad's ad is still showing and unloaded, so the list button starts List at once.
		assertEquals(List.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		// Closing the pad's ad must not start a second List.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapOnRecordingPlaysIt() throws Exception {
		File file=new File(activity.direc, "audio1.mp3");
		file.createNewFile();
		// Registers a 1000 ms clip with no preparation delay, because Robolectric's MediaPlayer
		// shadow rejects a data source that has no media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List list=Robolectric.buildActivity(List.class).setup().get();
		// Only one file exists, so row 0 is audio1.mp3.
		shadowOf(list.getListView()).performItemClick(0);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(list.player).getState());
		assertEquals(Uri.fromFile(file), shadowOf(list.player).getSourceUri());
	}
}

/*
 * Robolectric tests for the screens that play video through VideoView or MediaPlayer:
 * ProcessingSwing, SaveVideo, PlayLibVideo, VideoCompare and LandScapeVideoplayer. Each test
 * builds its screen from an intent carrying the extras that screen reads. It then plays the
 * device's part by hand, calling the prepared, surface-created and picture-size listeners itself
 * so every step happens when the test chooses. The helpers click, seek and touch send input
 * without idling the main looper. playAndStep runs one fixed play, pause, step and seek sequence
 * against any VideoView screen whose clip reports 3000 ms.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The older players that play through MediaPlayer and VideoView, each started with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OldPlayersTest {

	/**
	 * Folder under external storage that holds library clips; PlayLibVideo and
	 * LandScapeVideoplayer receive its path as file_path.
	 */
	static final File LIBRARY = new File(Environment.getExternalStorageDirectory(), "download");

	/** A click without idling: while a video plays, the seek bar updater reposts itself on every pass. */
	static void click(Activity a, int id) {
		// performClick runs the listener at once; anything it posts stays queued until the test
		// idles the looper itself.
		a.findViewById(id).performClick();
	}

	/** A finger put on the seek bar a quarter of the way down: three quarters of the range. */
	static void seek(Activity a) {
		View bar = a.findViewById(R.id.seek_bar);
		// On a 3000 ms clip this gives the 2250 ms that playAndStep and the compare test expect.
		float y = bar.getHeight() / 4f;
		// Down and up at the same point make a tap. x is fixed at 2, so only y sets the position.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, y, 0));
	}

	static void touch(View v) {
		// A single ACTION_DOWN at (5, 5), with no ACTION_UP, is what the compare test uses to
		// select a surface.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	/** The device's part for a VideoView: its file opens with a 3 s duration. Then play, pause, steps and a seek. */
	static void playAndStep(Activity a, VideoView v) {
		ShadowVideoView device = shadowOf(v);
		// The duration is set before prepared fires, so the screen sees 3000 ms when it handles
		// the prepared call.
		device.setDuration(3000);
		// Calling the screen's own prepared listener is what lets the play button start the video.
		device.getOnPreparedListener().onPrepared(new MediaPlayer());
		click(a, R.id.play_pause_btn);
		assertTrue(v.isPlaying());
		assertEquals(R.drawable.pause, background(a, R.id.play_pause_btn));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.video_view_thumb).getVisibility());
		click(a, R.id.play_pause_btn);
		assertFalse(v.isPlaying());
		assertEquals(R.drawable.play, background(a, R.id.play_pause_btn));
		// Once paused, the updater no longer reposts, so idling here ends. It runs queued work
		// before the steps are measured.
		ShadowLooper.idleMainLooper();
		click(a, R.id.forward_btn);
		click(a, R.id.forward_btn);
		// Each forward step moves 1000 ms (0, 1000, 2000), and one backward step takes 1000 off,
		// giving 1000.
		assertEquals(2000, v.getCurrentPosition());
		click(a, R.id.backward_btn);
		assertEquals(1000, v.getCurrentPosition());
		seek(a);
		// Three quarters of 3000 ms, from seek().
		assertEquals(2250, v.getCurrentPosition());
	}

	@Test
	public void processingFillsItsBarThenSaveVideoPlaysTheRecording() throws Exception {
		// The file SaveVideo is expected to play once processing hands over.
		File recording = clip(new File(swingDir(), ".local.mp4"));
		// Created first and shown once the bar is full, so the first layout's time cannot hide the steps.
		ActivityController<ProcessingSwing> c = Robolectric.buildActivity(ProcessingSwing.class).create();
		ProcessingSwing p = c.get();
		ProgressBar bar = (ProgressBar) p.findViewById(R.id.progressBar);
		List<Integer> seen = new ArrayList<Integer>();
		// Records each distinct progress value as the bar fills, so a skipped step or a jump would
		// show in the list. Polling stops at 5.
		waitUntil(() -> {
			if (seen.isEmpty() || seen.get(seen.size() - 1) != bar.getProgress())
				seen.add(bar.getProgress());
			return bar.getProgress() == 5;
		});
		// Exactly one step for each value from 0 to 5.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), seen);
		c.start().resume().visible();
		// Nothing is started yet; the handoff waits on a delay after the screen is shown.
		assertNull(shadowOf(p).getNextStartedActivity());
		// 5.5 s of looper time covers that delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		Intent save = shadowOf(p).getNextStartedActivity();
		assertEquals(SaveVideo.class.getName(), save.getComponent().getClassName());
		// my_swings is false here, unlike the saved-swing test below, which passes true together
		// with a file_path.
		assertFalse(save.getBooleanExtra("my_swings", true));
		// The processing screen finishes itself once it has handed over.
		assertTrue(p.isFinishing());

		SaveVideo s = open(save);
		VideoView v = (VideoView) s.findViewById(R.id.video_view);
		// SaveVideo's VideoView is pointed at the recording's path.
		assertEquals(recording.getPath(), shadowOf(v).getVideoPath());
		playAndStep(s, v);

		// Turned before its delay is up, the screen opens SaveVideo once, from the new copy.
		Robolectric.buildActivity(ProcessingSwing.class).setup().recreate();
		// The recreated copy's delay runs out within this idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		// The first read takes the single SaveVideo start. The second must find nothing, so
		// neither copy starts it twice.
		assertNotNull(shadowOf(p).getNextStartedActivity());
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void saveVideoPlaysASavedSwingsFileAndKeepsItsShapesOnReturn() throws Exception {
		signIn();
		String path = saveSwing("My Drive", "Driver", 1000, shape("line", Color.RED, 10f, 20f, 30f, 40f));
		GogiApplication.putStringValue("userName", GOLFER);
		// The static VideoDescription.shapeAttributes holds the same single line saved with the
		// swing, as the details screen would leave it. The checks below expect one shape, not two.
		VideoDescription.shapeAttributes = new ArrayList<VideoDetails>(Arrays.asList(shape("line", Color.RED, 10f, 20f, 30f, 40f)));
		ActivityController<SaveVideo> c = controller(new Intent(RuntimeEnvironment.getApplication(), SaveVideo.class)
				.putExtra("my_swings", true).putExtra("file_path", path));
		SaveVideo s = c.get();
		assertEquals(path, shadowOf(s.video_view).getVideoPath());
		// Back from the compare screens.
		c.pause().stop().restart().resume();
		// The restart must not add the line again: one view on screen and one entry in the static
		// shapeAttributesNew.
		assertEquals(1, shapesOnScreen(s.parentView));
		assertEquals(1, SaveVideo.shapeAttributesNew.size());
	}

	@Test
	public void playLibVideoPlaysTheLibraryVideoAndSteps() throws Exception {
		// The file name drops the colon of the title "Drill: Tempo". The path check below shows
		// the player makes the same change.
		clip(new File(LIBRARY, "Drill Tempo.mp4"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayLibVideo.class)
				.putExtra("file_path", LIBRARY.getPath()).putExtra("file_name", "Drill: Tempo");
		// The title stored with the shape matches the file_name extra, which ties the saved line
		// to this clip.
		GogiApplication.gogiDBAdapter.insertLibVideo("Drill: Tempo", "line", Arrays.asList(10f, 20f, 30f, 40f), Color.RED);
		ActivityController<PlayLibVideo> c = Robolectric.buildActivity(PlayLibVideo.class, i).setup();
		PlayLibVideo a = c.get();
		VideoView v = (VideoView) a.findViewById(R.id.video_view);
		assertEquals(LIBRARY + "/Drill Tempo.mp4", shadowOf(v).getVideoPath());
		playAndStep(a, v);
		// Back from another screen: the saved line, once.
		c.pause().stop().restart().start().resume();
		assertEquals(1, shapesOnScreen(a.parentView));
		assertEquals(1, PlayLibVideo.shapeAttributesNew.size());
	}

	@Test
	public void videoCompareActsOnTheTappedVideoAlone() throws Exception {
		// Two clips in the swing folder, registered next with MediaInfo so the shadow players can
		// open them.
		String one = clip(new File(swingDir(), "one.mp4")).getPath(), two = clip(new File(swingDir(), "two.mp4")).getPath();
		// MediaInfo(3000, 0) gives a 3000 ms duration with no preparation delay. Without it the
		// shadow player cannot open the source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two), new ShadowMediaPlayer.MediaInfo(3000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every player the screen creates is collected in creation order; the first one is checked
		// to hold clip one.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoCompare.class)
				.putExtra("file1_path", one).putExtra("file2_path", two);
		ActivityController<VideoCompare> compare = Robolectric.buildActivity(VideoCompare.class, i).setup();
		VideoCompare a = compare.get();

		// The device: both surfaces come up, the players open their files, then report the picture size.
		SurfaceView[] surfaces = { (SurfaceView) a.findViewById(R.id.video_1_surfaceview),
				(SurfaceView) a.findViewById(R.id.video_2_surfaceview) };
		for (SurfaceView s : surfaces) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(s).getFakeSurfaceHolder();
			// Each registered callback is told its surface was created, as a device would do.
			for (SurfaceHolder.Callback c : holder.getCallbacks())
				c.surfaceCreated(holder);
		}
		// Idling runs the work posted while the players open, before the picture size is reported.
		ShadowLooper.idleMainLooper();
		for (MediaPlayer mp : players)
			ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(mp, "mOnVideoSizeChangedListener").onVideoSizeChanged(mp, 320, 240);
		MediaPlayer first = players.get(0), second = players.get(1);
		assertEquals(DataSource.toDataSource(one), shadowOf(first).getDataSource());
		// Both videos play once they are sized, with no tap.
		assertTrue(first.isPlaying() && second.isPlaying());
		click(a, R.id.play_pause_btn);
		assertFalse(first.isPlaying() || second.isPlaying());
		click(a, R.id.play_pause_btn);
		assertTrue(first.isPlaying() && second.isPlaying());
		assertEquals(R.drawable.pause, background(a, R.id.play_pause_btn));

		// Touching a surface selects that video. It alone pauses, and the button shows play for
		// it.
		touch(surfaces[0]);
		assertEquals(View.VISIBLE, a.findViewById(R.id.selected_view).getVisibility());
		assertFalse(first.isPlaying());
		assertTrue(second.isPlaying());
		assertEquals(R.drawable.play, background(a, R.id.play_pause_btn));
		click(a, R.id.play_pause_btn);
		assertTrue(first.isPlaying());
		// A second touch on the same surface leaves the button matching that video's state, which
		// is now playing.
		touch(surfaces[0]);
		assertEquals(R.drawable.pause, background(a, R.id.play_pause_btn));
		// The button still acts on the first video alone; the second keeps playing.
		click(a, R.id.play_pause_btn);
		assertFalse(first.isPlaying());
		assertTrue(second.isPlaying());

		int[] secondSeeks = { 0 };
		// Counts seeks on the second player to show that the steps and the seek below leave it
		// untouched.
		second.setOnSeekCompleteListener(mp -> secondSeeks[0]++);
		tap(a, R.id.forward_btn);
		tap(a, R.id.forward_btn);
		tap(a, R.id.backward_btn);
		assertEquals(500, first.getCurrentPosition());
		seek(a);
		ShadowLooper.idleMainLooper();
		// 2250 ms is three quarters of 3000, on the selected first video only.
		assertEquals(2250, first.getCurrentPosition());
		assertEquals(0, secondSeeks[0]);
		assertTrue(second.isPlaying());

		// A dialog over the screen pauses it and leaves both surfaces up: the tapped video still plays.
		compare.pause().resume();
		touch(surfaces[1]);
		click(a, R.id.play_pause_btn);
		// The fourth player created is the one expected to play after the pause and resume.
		assertTrue(players.get(3).isPlaying());
	}

	@Test
	public void landscapePlayerFillsTheScreenAndGoesHome() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LandScapeVideoplayer.class)
				.putExtra("file_path", LIBRARY.getPath()).putExtra("file_name", "Core: Plank");
		LandScapeVideoplayer a = Robolectric.buildActivity(LandScapeVideoplayer.class, i).setup().get();
		VideoView v = (VideoView) a.findViewById(R.id.surface_view);
		assertEquals(LIBRARY + "/Core Plank.mp4", shadowOf(v).getVideoPath());
		// FLAG_FULLSCREEN is tested as one bit among the window flags.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// The device: the file opens before its picture size is known; the size comes next.
		MediaPlayer mp = new MediaPlayer();
		// Prepared alone does not start playback; the screen waits for the picture size.
		shadowOf(v).getOnPreparedListener().onPrepared(mp);
		assertFalse(v.isPlaying());
		ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(mp, "mOnVideoSizeChangedListener").onVideoSizeChanged(mp, 320, 240);
		ShadowLooper.idleMainLooper();
		// Playback starts after the size arrives and posted work runs.
		assertTrue(v.isPlaying());
		Display d = a.getWindowManager().getDefaultDisplay();
		// After sizing, the view fills the display in both width and height.
		assertEquals(d.getWidth(), v.getWidth());
		assertEquals(d.getHeight(), v.getHeight());

		Intent home = tap(a, R.id.home_btn);
		assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP makes the system drop the screens above an existing Dashboard instead of
		// stacking a new one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}

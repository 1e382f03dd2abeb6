/*
 * Robolectric tests for RecordNewSwing, which is reached from the first row of SwingAnalyzer after
 * signing in with a back camera set up. startRecording taps record and moves the looper past the
 * countdown. finishRecording plays the device's part at the duration limit: it writes a clip to
 * the recorder's output path, calls the info listener and returns the screen that opens next.
 * Other tests cover the settings that set countdown and length, the three rotate positions, a
 * Samsung path checked with ffprobe, and a busy camera, a failing prepare and leaving during the
 * countdown. The failures are forced through custom shadows or lifecycle calls.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordNewSwingTest {

	/**
	 * Rebuilt before each test from the analyzer row. Tests pause and resume it so the screen
	 * reads stored settings again.
	 */
	ActivityController<RecordNewSwing> record;

	@Before
	public void setUp() throws Exception {
		signIn();
		// The screen opens a camera while it is built (a failing open finishes it at once), so one
		// is set up first.
		backCamera();
		SwingAnalyzer analyzer = Robolectric.buildActivity(SwingAnalyzer.class).setup().get();
		record = controller(tapRow(analyzer, R.id.analyzer_listview, 0));
	}

	/** Taps record, lets the countdown run out and returns the recorder it started. */
	MediaRecorder startRecording(int delay) {
		RecordNewSwing a = record.get();
		tap(a, R.id.record_btn);
		// The countdown in seconds plus 100 ms, e.g. 5100 ms for a delay of 5, so the last tick
		// has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay * 1000 + 100));
		// Null when the recorder could not be prepared.
		return a.mMediaRecorder;
	}

	/** What the device does at the maximum duration: the clip is in the output file and the listener hears of it. */
	Intent finishRecording(MediaRecorder recorder) throws Exception {
		ShadowMediaRecorder device = shadowOf(recorder);
		// The clip is placed in the output file before the listener fires, so later steps have a
		// recording to read.
		clip(new File(device.getOutputPath()));
		device.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		// The next screen is not started at once, so the test polls. peek leaves the intent in
		// place for the get that follows.
		waitUntil(() -> shadowOf(record.get()).peekNextStartedActivity() != null);
		return shadowOf(record.get()).getNextStartedActivity();
	}

	void choose(VideoSettings settings, int row, int item) {
		tapRow(settings, R.id.video_settings_listview, row);
		// Each settings row opens an item dialog, and the item is picked by its position.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void videoSettingsSetCountdownAndRecordingTime() throws Exception {
		VideoSettings settings = open(tap(record.get(), R.id.settings_text));
		// Row 0, item 2 gives Recording_Time 10, and row 1, item 1 gives Delay_Time 3, as read
		// back below.
		choose(settings, 0, 2);
		choose(settings, 1, 1);
		assertEquals(10, GogiApplication.gogiDBAdapter.getIntUserInfo("Recording_Time"));
		assertEquals(3, GogiApplication.gogiDBAdapter.getIntUserInfo("Delay_Time"));
		// The recording screen reads the new settings on resume.
		record.pause().resume();

		RecordNewSwing a = record.get();
		TextView delay = (TextView) a.findViewById(R.id.delay_text);
		tap(a, R.id.record_btn);
		// The countdown shows 3, then 2 after one second. After the remaining 2 s plus 100 ms the
		// text is gone.
		assertEquals("3", delay.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", delay.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(View.GONE, delay.getVisibility());
		// 10 s of Recording_Time becomes a 10000 ms limit on the recorder.
		assertEquals(10000, shadowOf(a.mMediaRecorder).getMaxDuration());
	}

	@Test
	public void rotateCyclesPositionsAndRecordingOpensTheReview() throws Exception {
		RecordNewSwing a = record.get();
		ImageView player = (ImageView) a.findViewById(R.id.player_position_img);
		// getCreatedFromResId ties the shown picture to its drawable resource.
		assertEquals(R.drawable.right_handed_face_on, shadowOf(player.getDrawable()).getCreatedFromResId());
		tap(a, R.id.rotate_btn);
		// positionType is static. It cycles Face On, Down The Line, Other, then back to Face On.
		assertEquals("Down The Line", RecordNewSwing.positionType);
		assertEquals(R.drawable.right_handed_down, shadowOf(player.getDrawable()).getCreatedFromResId());
		tap(a, R.id.rotate_btn);
		assertEquals("Other", RecordNewSwing.positionType);
		// Other has no picture, so the image is hidden.
		assertEquals(View.GONE, player.getVisibility());
		tap(a, R.id.rotate_btn);
		assertEquals("Face On", RecordNewSwing.positionType);
		// Left_Handed set to "on" is read on resume and swaps in the left-handed picture.
		GogiApplication.gogiDBAdapter.updateStringUserInfo("Left_Handed", "on");
		record.pause().resume();
		assertEquals(R.drawable.left_handed_face_on, shadowOf(player.getDrawable()).getCreatedFromResId());

		MediaRecorder recorder = startRecording(5);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(RecordNewSwing.LOCAL_FILE_PATH, shadowOf(recorder).getOutputPath());
		// progress counts up while recording runs, so the test polls until it moves.
		waitUntil(() -> a.progress > 0);
		Intent review = finishRecording(recorder);
		assertEquals(SaveVideoImage.class.getName(), review.getComponent().getClassName());
		assertEquals(false, review.getBooleanExtra("my_swings", true));
	}

	@Test
	public void onSamsungFfmpegTurnsTheRecordingUpright() throws Exception {
		// Build.MANUFACTURER is a static final field, so it is set by reflection to send the
		// recording down the Samsung path.
		ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
		MediaRecorder recorder = startRecording(5);
		Files.write(new File(swingDir(), "test9.mp4").toPath(), new byte[0]); // a stale output of an earlier take is overwritten
		Intent review = finishRecording(recorder);
		assertEquals(SaveVideoImage.class.getName(), review.getComponent().getClassName());
		// Needs ffprobe on the machine running the test. It prints the first video stream's width
		// and height as "width,height".
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
				"-of", "csv=p=0", RecordNewSwing.LOCAL_FILE_PATH).start();
		// A portrait frame: width 240 and height 320.
		assertEquals("240,320", new String(probe.getInputStream().readAllBytes()).trim());
		// test9.mp4 still exists after the run.
		assertTrue(new File(swingDir(), "test9.mp4").exists());
	}

	/** Camera.open() as it fails while another app holds the camera. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** MediaRecorder.prepare() as it fails when the recorder cannot be set up. */
	@Implements(MediaRecorder.class)
	public static class FailingRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			throw new IllegalStateException("prepare failed");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aBusyCameraClosesTheScreen() {
		// The screen finishes itself when the camera cannot be opened.
		assertTrue(record.get().isFinishing());
		// Pausing must not throw, even though no camera was opened.
		record.pause();
	}

	@Test
	@Config(shadows = FailingRecorder.class)
	public void aFailedPrepareLeavesNoRecorder() {
		// With prepare failing, mMediaRecorder is left null after the countdown.
		assertNull(startRecording(5));
	}

	@Test
	public void leavingDuringTheCountdownRecordsNothing() {
		tap(record.get(), R.id.record_btn);
		// Paused before the countdown ends; the 6 s of looper time that follows lets any pending
		// countdown run out.
		record.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(record.get().mMediaRecorder);
	}
}

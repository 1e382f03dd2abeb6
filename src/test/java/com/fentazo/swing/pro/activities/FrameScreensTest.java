/*
 * Drives the two frame-by-frame players on generated clips and checks what they show by reading
 * pixels from each image view's background bitmap. player() places a clip under the file name the
 * library screen uses and builds the opening intent; pixels() and red() turn a view into
 * comparable arrays and a colour test. The tests step, seek, play and go back on one video, save
 * and restore drawn shapes, and step two videos together or one alone.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.customviews.BaseView;
import com.fentazo.swing.pro.customviews.Circle;
import com.fentazo.swing.pro.customviews.Line;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * PlayLibVideoImage and VideoCompareImage on one-second clips (30 frames: the thumbnail, then 14 kept).
 * Default graphics: the decoder's library loads into one sandbox only, the one the other decoder tests use;
 * the shadow Bitmap keeps the pixels it writes.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The intent ProSwingLibrary builds: the folder, and the title whose file drops ':' and '/'. */
	Intent player(String source, String title) throws Exception {
		// The clip is renamed to the title without colons, so "IRON: FACE ON" becomes "IRON FACE
		// ON.mp4", while the extra keeps the full title.
		clip(tmp.getRoot(), source).renameTo(new File(tmp.getRoot(), title.replace(":", "") + ".mp4"));
		return new Intent(RuntimeEnvironment.getApplication(), PlayLibVideoImage.class)
				.putExtra("file_path", tmp.getRoot().getPath()).putExtra("file_name", title);
	}

	/**
	 * Reads the whole bitmap with its width as the stride, so two arrays are equal only when every
	 * pixel matches.
	 */
	static int[] pixels(View v) {
		Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	static boolean red(int[] p) {
		// Only the centre pixel is tested; it counts as red when red is above 200 and both green
		// and blue are below 60.
		int c = p[p.length / 2];
		return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	@Test
	public void libraryVideoShowsItsOwnFramesStepsSeeksAndPlaysToTheEnd() throws Exception {
		// The red clip is opened first so the test can show that a second screen draws its own
		// frames rather than the first screen's.
		PlayLibVideoImage other = open(player("color=c=red", "RED: CLIP"));
		waitUntil(() -> other.bufferingCompleted);
		PlayLibVideoImage a = open(player("testsrc", "IRON: FACE ON"));
		waitUntil(() -> a.bufferingCompleted);
		int[] thumb = pixels(a.videoImageView);
		assertTrue(red(pixels(other.videoImageView)));
		assertFalse(red(thumb));
		assertEquals(28, a.verticalSeekBar.getMax());

		tap(a, R.id.forward_btn);
		int[] first = pixels(a.videoImageView);
		tap(a, R.id.forward_btn);
		int[] second = pixels(a.videoImageView);
		assertFalse(Arrays.equals(thumb, first));
		assertFalse(Arrays.equals(first, second));
		// Each forward step moves the seek bar by two: two taps reach 5, and one back returns to
		// 3.
		assertEquals(5, a.verticalSeekBar.getProgress());
		// Back shows the frame before the one shown.
		tap(a, R.id.backward_btn);
		assertArrayEquals(first, pixels(a.videoImageView));
		assertEquals(3, a.verticalSeekBar.getProgress());
		// Each drag callback steps one frame.
		touch(a.verticalSeekBar, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(5, a.verticalSeekBar.getProgress());
		assertArrayEquals(second, pixels(a.videoImageView));
		touch(a.verticalSeekBar, MotionEvent.ACTION_UP, 0, 0);

		tap(a, R.id.play_pause_btn);
		assertTrue(a.play);
		// Playback stops by itself at the last frame, where progress is 27 out of a maximum of 28.
		waitUntil(() -> !a.play);
		assertEquals(27, a.verticalSeekBar.getProgress());
		int[] last = pixels(a.videoImageView);
		assertFalse(Arrays.equals(second, last));
		// From the end, back then forward shows the last frame again.
		tap(a, R.id.backward_btn);
		tap(a, R.id.forward_btn);
		assertArrayEquals(last, pixels(a.videoImageView));

		// Back while a frame is on its way closes the screen.
		tap(a, R.id.play_pause_btn);
		// The pause lets playback start on a frame, so the back press arrives while that frame is
		// pending; idling the main looper then delivers the finish.
		Thread.sleep(200);
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}

	@Test
	public void shapesAreSavedForTheVideoAndComeBackOnce() throws Exception {
		Intent open = player("testsrc", "IRON: FACE ON");
		ActivityController<PlayLibVideoImage> screen = controller(open);
		PlayLibVideoImage a = screen.get();
		waitUntil(() -> a.bufferingCompleted);
		tap(a, R.id.add_btn);
		// Shapes are drawn and one of them is moved; the returned list holds the moved shape's
		// properties, which are compared after reopening. One shape is then removed, and done
		// stores the other two as rows under the title.
		List<Float> moved = drawShapes(a, PlayLibVideoImage.shapesList);
		tap(a, R.id.remove_shape_btn);
		tap(a, R.id.done_text);
		assertEquals(2, GogiApplication.gogiDBAdapter.fetchLibVideoShape("IRON: FACE ON").getCount());

		// Removing a shape and then cancelling discards the edit, so the screen goes from one
		// shape back to the two that were saved.
		tap(a, R.id.add_btn);
		tap(a, R.id.remove_shape_btn);
		assertEquals(1, shapesOnScreen(a.parentView));
		tap(a, R.id.cancel_text);
		assertEquals(2, shapesOnScreen(a.parentView));

		// Out to the compare panel's library list and back: the saved set, once.
		tap(a, R.id.compare_btn);
		assertEquals(ProSwingLibrary.class.getName(), tap(a, R.id.pro_library_layout).getComponent().getClassName());
		// The stop-and-restart cycle, as on a return from the library list, must not load the
		// saved shapes a second time. A later done must not add duplicate rows.
		screen.pause().stop().restart().start().resume();
		assertEquals(2, shapesOnScreen(a.parentView));
		tap(a, R.id.add_btn);
		tap(a, R.id.done_text);
		assertEquals(2, GogiApplication.gogiDBAdapter.fetchLibVideoShape("IRON: FACE ON").getCount());

		// shapesList is static, so after this open it reflects the new screen's shapes, as loaded
		// from the table.
		PlayLibVideoImage again = open(open);
		assertEquals(2, shapesOnScreen(again.parentView));
		List<BaseView> shapes = PlayLibVideoImage.shapesList;
		assertEquals(moved, shapes.get(0).getProperties());
		assertEquals(Color.RED, shapes.get(0).getColour());
		assertTrue(shapes.get(1) instanceof Circle);
		assertEquals(Color.BLUE, shapes.get(1).getColour());
		// After redo, the screen shows a single Line and the table holds no rows for the title.
		tap(again, R.id.redo_text);
		assertEquals(1, shapesOnScreen(again.parentView));
		assertTrue(PlayLibVideoImage.shapesList.get(0) instanceof Line);
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchLibVideoShape("IRON: FACE ON").getCount());
	}

	@Test
	public void compareShowsEachFileAndStepsBothOrTheTappedOne() throws Exception {
		// The first file is the test pattern and the second is the red clip, so the colour check
		// tells the two image views apart.
		File one = clip(tmp.getRoot(), "testsrc"), two = clip(tmp.getRoot(), "color=c=red");
		VideoCompareImage v = open(new Intent(RuntimeEnvironment.getApplication(), VideoCompareImage.class)
				.putExtra("file1_path", one.getPath()).putExtra("file2_path", two.getPath()));
		waitUntil(() -> v.firstCompleted && v.secondCompleted);
		assertFalse(red(pixels(v.video1ImageView)));
		assertTrue(red(pixels(v.video2ImageView)));
		int[] thumb = pixels(v.video1ImageView);

		// With no video tapped, each control moves both counters together by two per step: forward
		// gives 3, touch down 5, release 7 and back 5.
		tap(v, R.id.forward_btn);
		assertEquals(3, v.frame_counter_1);
		assertEquals(3, v.frame_counter_2);
		assertFalse(Arrays.equals(thumb, pixels(v.video1ImageView)));
		touch(v.verticalSeekBar, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(5, v.frame_counter_1);
		assertEquals(5, v.frame_counter_2);
		int[] second = pixels(v.video1ImageView);
		touch(v.verticalSeekBar, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(7, v.frame_counter_1);
		// Back shows the frame before the one shown.
		tap(v, R.id.backward_btn);
		assertArrayEquals(second, pixels(v.video1ImageView));
		assertEquals(5, v.frame_counter_1);
		// While the main thread is busy, playback waits for each frame to be shown.
		v.findViewById(R.id.play_pause_btn).performClick();
		// The click is not followed by idling, so nothing posted to the main thread runs for 400
		// ms. After one idle, both counters have moved only from 5 to 6.
		Thread.sleep(400);
		ShadowLooper.idleMainLooper();
		assertEquals(6, v.frame_counter_1);
		assertEquals(6, v.frame_counter_2);
		waitUntil(() -> !v.play1 && !v.play2);
		assertEquals(28, v.frame_counter_1);
		assertEquals(28, v.frame_counter_2);

		// A touch on the first video makes later controls act on that video alone. Two backs take
		// it from 28 to 25 while the second stays at 28, and play runs only the first video back
		// to the end.
		touch(v.video1ImageView, MotionEvent.ACTION_DOWN, 10, 10);
		tap(v, R.id.backward_btn);
		tap(v, R.id.backward_btn);
		assertEquals(25, v.frame_counter_1);
		assertEquals(28, v.frame_counter_2);
		tap(v, R.id.play_pause_btn);
		waitUntil(() -> !v.play1);
		assertEquals(28, v.frame_counter_1);
		assertEquals(28, v.frame_counter_2);
	}
}

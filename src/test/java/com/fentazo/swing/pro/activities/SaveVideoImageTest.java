/*
 * Robolectric tests for SaveVideoImage, the frame-by-frame review screen. The first drives a fresh
 * review through stepping, touch seeking, playback, shape editing with done and cancel, and back
 * while playing. The second opens a saved swing through MySwings and VideoDescription. It checks
 * that the saved shapes are drawn once, even after the compare panel leads away and the screen
 * comes back, and that done stores them once.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.customviews.Circle;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoImageTest {

	@Before
	public void setUp() {
		signIn();
	}

	@Test
	public void reviewStepsSeeksPlaysAndEditsShapes() throws Exception {
		SaveVideoImage a = review();
		VerticalSeekBar bar = (VerticalSeekBar) a.findViewById(R.id.seek_bar);
		// The thumbnail takes the first of the 90 frames; every second one of the rest is kept.
		assertEquals(88, bar.getMax());

		Drawable first = a.videoImageView.getBackground();
		tap(a, R.id.forward_btn);
		// The bitmap after the first step, compared again after stepping back.
		Object one = ReflectionHelpers.getField(a, "mBitmap");
		tap(a, R.id.forward_btn);
		// Two forward steps reach 5. The backward step below takes 2 off, giving 3.
		assertEquals(5, bar.getProgress());
		tap(a, R.id.backward_btn);
		assertEquals(3, bar.getProgress());
		assertNotSame(first, a.videoImageView.getBackground());
		// Stepping back changes the background but reuses the bitmap object from the first step.
		assertSame(one, ReflectionHelpers.getField(a, "mBitmap"));
		// Touching at (0, 0): down moves the bar to 5 and move to 7, so each of these events
		// advances it 2.
		touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(5, bar.getProgress());
		touch(bar, MotionEvent.ACTION_MOVE, 0, 0);
		assertEquals(7, bar.getProgress());
		touch(bar, MotionEvent.ACTION_UP, 0, 0);
		tap(a, R.id.play_pause_btn);
		// Playback advances the bar on its own, so the test polls until it passes 20.
		waitUntil(() -> bar.getProgress() > 20);
		tap(a, R.id.play_pause_btn);
		assertFalse(a.play);
		assertTrue(bar.getProgress() > 20);

		tap(a, R.id.add_btn);
		assertEquals(View.VISIBLE, a.add_shapes_layout.getVisibility());
		// drawShapes returns the line's moved coordinates. The screen then holds three shapes.
		List<Float> moved = drawShapes(a, SaveVideoImage.shapesList);
		assertEquals(3, shapesOnScreen(a.parentView));
		// Removing one before done leaves two saved: the red line first, then the blue circle.
		tap(a, R.id.remove_shape_btn);
		tap(a, R.id.done_text);

		List<VideoDetails> kept = SaveVideoImage.shapeAttributesNew;
		assertEquals(2, kept.size());
		assertEquals("line", kept.get(0).getShapeType());
		assertEquals(Color.RED, kept.get(0).getShape_color());
		assertEquals(moved, kept.get(0).getShapeProperties());
		assertEquals("circle", kept.get(1).getShapeType());
		assertEquals(Color.BLUE, kept.get(1).getShape_color());

		tap(a, R.id.add_btn);
		tap(a, R.id.remove_shape_btn);
		assertEquals(1, shapesOnScreen(a.parentView));
		// Cancel undoes the removal and restores both saved shapes, with the line at its moved
		// position.
		tap(a, R.id.cancel_text);
		assertEquals(2, shapesOnScreen(a.parentView));
		assertEquals(moved, a.shapesList.get(0).getProperties());
		assertTrue(a.shapesList.get(1) instanceof Circle);

		// Back while playing stops the player; the frames it has queued are dropped.
		tap(a, R.id.play_pause_btn);
		// A short real sleep lets playback run before back is pressed.
		Thread.sleep(200);
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(a.play);
	}

	@Test
	public void savedShapesAreAddedOnceWhenTheScreenComesBack() throws Exception {
		saveSwing("Drive", "Driver", 1000, shape("line", Color.RED, 10f, 20f, 30f, 40f), shape("circle", Color.BLUE, 50f, 60f, 70f));
		MySwings list = open(new Intent(RuntimeEnvironment.getApplication(), MySwings.class));
		// Row 1 is the swing, after its Driver header.
		VideoDescription description = open(tapRow(list, R.id.my_videos_listview, 1));
		ActivityController<SaveVideoImage> review = controller(tap(description, R.id.play_video_img_playbtn));
		SaveVideoImage a = review.get();
		waitUntil(() -> a.bufferingCompleted);
		assertEquals(2, shapesOnScreen(a.parentView));

		tap(a, R.id.compare_btn);
		assertEquals(MySwings.class.getName(), tap(a, R.id.myswings_layout).getComponent().getClassName());
		// Cleared so the check after the restart shows the screen sets MySwings.videoDetail again
		// when it comes back.
		MySwings.videoDetail = null;
		review.pause().stop().restart().resume();
		assertTrue(MySwings.videoDetail != null);
		assertEquals(2, shapesOnScreen(a.parentView));
		// Still two: coming back must not add the saved shapes a second time.
		assertEquals(2, a.shapesList.size());

		tap(a, R.id.add_btn);
		tap(a, R.id.done_text);
		// Done with no edits keeps two stored shapes for this file, not four.
		assertEquals(2, GogiApplication.gogiDBAdapter.fetchVideoShapes(GOLFER, MySwings.videoDetail.getFileName()).getCount());
	}
}

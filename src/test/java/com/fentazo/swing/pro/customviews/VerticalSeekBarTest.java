/*
 * Checks that VerticalSeekBar reports fromUser only for touch-driven changes, and that it maps a
 * touch's y to progress with the top as the maximum.
 */
package com.fentazo.swing.pro.customviews;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

	/**
	 * Each listener callback appends a word here, so the order of events can be compared as one
	 * string.
	 */
	StringBuilder events = new StringBuilder();

	@Test
	public void onlyADragReportsFromUser() {
		VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication(), null);
		bar.setMax(100);
		// A 400-pixel height gives the touch positions below their progress values.
		bar.layout(0, 0, 40, 400);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar seekBar) {
				events.append("start ");
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				events.append("stop ");
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				events.append(progress).append(fromUser ? " user " : " code ");
			}
		});

		// A change made in code must arrive with fromUser false.
		bar.setProgressAndThumb(30);
		assertEquals("30 code ", events.toString());

		// The top is the maximum: a finger a quarter of the way down is 75, halfway down is 50.
		events.setLength(0);
		// ACTION_DOWN both starts tracking and sets progress, so "start" comes first. ACTION_UP at
		// the last move's y adds only "stop".
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 200, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 200, 0));
		assertEquals("start 75 user 50 user stop ", events.toString());
		assertEquals(50, bar.getProgress());
	}
}

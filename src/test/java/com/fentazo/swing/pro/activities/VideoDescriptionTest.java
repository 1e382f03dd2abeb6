/*
 * Robolectric test of deleting a saved swing from its detail screen. It signs in, saves one swing,
 * opens it from the My Swings list and drives the delete dialog. A confirm without the phone
 * checkbox ticked is refused, and pressing No clears the tick. A ticked confirm removes both the
 * video file and its database row, finishes the screen, and leaves the list reporting no records.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoDescriptionTest {

	/**
	 * Taps the delete button and returns the newest dialog. Resetting the alert-dialog shadow
	 * clears Robolectric's record of the latest alert, so any alert seen afterwards was raised
	 * after this tap.
	 */
	static Dialog deleteDialog(VideoDescription vd) {
		tap(vd, R.id.delete_btn);
		ShadowAlertDialog.reset();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void deleteFromPhoneNeedsATickAndRemovesTheSwing() throws Exception {
		signIn();
		File video = new File(saveSwing("Drive", "Driver", 1000));
		ActivityController<MySwings> list = mySwings();
		// The row-1 tap yields an intent, which is opened as the detail activity under test.
		VideoDescription vd = open(tapRow(list.get(), R.id.my_videos_listview, 1));

		deleteDialog(vd).findViewById(R.id.deleteYes).performClick();
		assertEquals("Please select one option.", dialogMessage());
		// Ticking the box and then pressing No must not carry the tick into the next dialog, which
		// a fresh tap builds.
		Dialog dialog = deleteDialog(vd);
		dialog.findViewById(R.id.delete_phone).performClick();
		dialog.findViewById(R.id.deleteNo).performClick();
		dialog = deleteDialog(vd);
		assertFalse(((CheckBox) dialog.findViewById(R.id.delete_phone)).isChecked());
		dialog.findViewById(R.id.deleteYes).performClick();
		assertEquals("Please select one option.", dialogMessage());
		// After both refused confirms, the file on disk and the single database row are still
		// present.
		assertTrue(video.exists());
		assertEquals(1, GogiApplication.gogiDBAdapter.fetchVideos().getCount());

		dialog = deleteDialog(vd);
		dialog.findViewById(R.id.delete_phone).performClick();
		dialog.findViewById(R.id.deleteYes).performClick();
		assertEquals("Video Deleted Successfully.", dialogMessage());
		assertFalse(video.exists());
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchVideos().getCount());
		// Dismissing the success alert finishes the detail screen.
		ok();
		assertTrue(vd.isFinishing());

		// Pausing and resuming the list that stayed open makes it reload. Idling the main looper
		// lets posted work run before the empty-list message is read.
		list.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("No record found.", dialogMessage());
	}
}

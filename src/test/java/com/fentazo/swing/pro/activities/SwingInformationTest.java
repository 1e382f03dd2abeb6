/*
 * Drives SwingInformation, the screen that names and saves a fresh recording opened from the
 * review screen. The first test covers the refused save without a video name and picking details
 * through a dialog and list screens. It also checks that the choices survive a stop and restart,
 * then checks the saved file, its row and its shape row. The second checks that a failed file copy
 * and a failed share leave the save button enabled and the share progress dialog closed. Both set
 * statics of RecordNewSwing and Constants that the screen reads.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.Utility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwingInformationTest {

	@Test
	public void doneSavesTheRecordingWithItsDetailsAndShapes() throws Exception {
		signIn();
		RecordNewSwing.positionType = "Face On";
		SaveVideoImage review = review();
		// Adding a shape and finishing edit mode before saving is what yields the single line
		// shape row checked at the end.
		tap(review, R.id.add_btn);
		tap(review, R.id.done_text);
		ActivityController<SwingInformation> screen = controller(tap(review, R.id.save_text));
		SwingInformation si = screen.get();
		assertEquals("Ann Lee", text(si, R.id.name_text));

		tap(si, R.id.save_btn);
		// With the video name still empty, saving is refused with an alert, the button stays
		// enabled and nothing is written.
		assertEquals("Name is mandatory.", dialogMessage());
		assertTrue(si.findViewById(R.id.save_btn).isEnabled());
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchVideos().getCount());

		tap(si, R.id.name_layout);
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Bob Ray");
		name.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Each layout tap starts a list screen, which is opened and row 0 chosen; club and angle
		// pickers share one list id.
		tapRow(open(tap(si, R.id.club_layout)), R.id.club_listview, 0);
		tapRow(open(tap(si, R.id.angle_layout)), R.id.club_listview, 0);
		// The lifecycle cycle mimics coming back from those pickers; the chosen values must still
		// be shown afterwards.
		screen.pause().stop().restart().resume();
		assertEquals("Bob Ray", text(si, R.id.name_text));
		assertEquals("Driver", text(si, R.id.chosse_club_text));
		assertEquals("Down The Line", text(si, R.id.angle_text));
		type(si, R.id.video_name_edit_text, "My Swing");
		type(si, R.id.notes_edit_text, "Smooth tempo");
		tap(si, R.id.save_btn);

		Cursor swing = GogiApplication.gogiDBAdapter.fetchVideos();
		assertEquals(1, swing.getCount());
		swing.moveToFirst();
		// Column 2 holds the stored path. Its name is the URL-encoded video name plus a double
		// dash, so "My Swing" becomes "My+Swing--…".
		File saved = new File(swing.getString(2));
		assertTrue(saved.getName().startsWith("My+Swing--"));
		// Equal lengths show the recording was copied in full.
		assertEquals(new File(RecordNewSwing.LOCAL_FILE_PATH).length(), saved.length());
		assertEquals("Bob Ray", swing.getString(3));
		assertEquals("Driver", swing.getString(4));
		assertEquals("Down The Line", swing.getString(5));
		assertEquals("Smooth tempo", swing.getString(6));
		// Shape rows are looked up by golfer name and the video id from column 0.
		Cursor shapes = GogiApplication.gogiDBAdapter.fetchVideoShapes("Bob Ray", swing.getString(0));
		assertEquals(1, shapes.getCount());
		shapes.moveToFirst();
		assertEquals("line", shapes.getString(0));

		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.uploadgogi_checkbox).performClick();
		share.findViewById(R.id.done_btn).performClick();
		// Ticking upload and finishing the share dialog leaves the screen's static save dialog
		// showing.
		assertTrue(SwingInformation.swing_save_dialog.isShowing());
	}

	@Test
	public void failedCopyOrShareAndUnsentShareLeaveTheScreenUsable() throws Exception {
		signIn();
		RecordNewSwing.positionType = "Face On";
		// The recording path points at a file never written, so copying it on save fails.
		RecordNewSwing.LOCAL_FILE_PATH = new File(swingDir(), "gone.mp4").getPath();
		ActivityController<SwingInformation> screen = Robolectric.buildActivity(SwingInformation.class).setup();
		SwingInformation si = screen.get();
		type(si, R.id.video_name_edit_text, "My Swing");
		tap(si, R.id.save_btn);
		assertEquals("The swing could not be saved.", dialogMessage());
		assertTrue(si.findViewById(R.id.save_btn).isEnabled());

		SwingInformation.share_FaceBook = true;
		Utility.SERVER_URL = "http://127.0.0.1:1";
		// With Facebook sharing on and requests unable to reach a server, checking the upload must
		// report the failure and close the share progress dialog.
		si.CheckMediaUploadation("7", factory(), si);
		waitForMessage("Sharing failed, please try again.");
		assertFalse(si.p_dialog_share.isShowing());
		Constants.VIDEO_ID = "0"; // the upload is not registered yet when the screen resumes
		// With the resume flag set, the pause and resume below run the screen's resume path, and
		// the progress dialog must stay closed.
		Constants.onResumeFlag = true;
		screen.pause().resume();
		SwingInformation.share_FaceBook = false;
		assertFalse(si.p_dialog_share.isShowing());
	}
}

/*
 * Robolectric tests for the saved-swings list and the screens reached from it. Each test starts
 * signed in, saves swings through the TestSupport helpers, and then drives the screens by tapping
 * views and opening the intents those taps return. One test checks how the list groups and orders
 * its rows. Another checks that shapes edited in a review come back when the same swing is played
 * again. The last follows the compare flow, which carries the reviewed recording and a picked
 * swing to the side-by-side screen.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Adapter;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.components.VideoDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MySwingsTest {

	@Before
	public void setUp() {
		// Runs before each test so that the swings saved and listed below belong to a signed-in
		// golfer.
		signIn();
	}

	@Test
	public void swingsListInClubSectionsNewestFirstOneRowEach() throws Exception {
		// Swings are saved out of club order on purpose. The expected list shows that sections
		// follow club order (Driver, Short Iron, Pitching Wedge, Others) and not save order, and
		// that within Driver the swing saved with 2000 comes before the one saved with 1000.
		saveSwing("Range", "Others", 4000);
		saveSwing("Chip", "Pitching Wedge", 500);
		saveSwing("Old drive", "Driver", 1000, shape("line", Color.RED, 1f, 2f, 3f, 4f), shape("circle", Color.BLUE, 5f, 6f, 7f));
		saveSwing("Iron", "Short Iron(6-9)", 3000);
		saveSwing("New drive", "Driver", 2000);
		// The adapter mixes two kinds of item: String items are section headers and VideoDetails
		// items are swings.
		Adapter rows = ((ListView) mySwings().get().findViewById(R.id.my_videos_listview)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			// A header is marked with a leading "# ". A swing is cut to its file name up to the
			// first "--", which is expected to be the name it was saved under, e.g. "New drive".
			shown.add(row instanceof String ? "# " + row : ((VideoDetails) row).getFileName().split("--")[0]);
		}
		// Five swings in four clubs give nine rows, with each header directly followed by its own
		// swings.
		assertEquals(Arrays.asList("# Driver", "New drive", "Old drive", "# Short Iron(6-9)", "Iron", "# Pitching Wedge", "Chip",
				"# Others", "Range"), shown);
	}

	@Test
	public void savedSwingOpensWithItsDetailsAndEditedShapesShowNextTime() throws Exception {
		// The returned path is kept to check the file_path the play intent carries.
		String path = saveSwing("Drive", "Driver", 1000, shape("line", Color.RED, 10f, 20f, 30f, 40f));
		// Row 1 is the only swing, because row 0 is the Driver header. The controller is kept so
		// the details screen can be paused and resumed later.
		ActivityController<VideoDescription> details = controller(tapRow(mySwings().get(), R.id.my_videos_listview, 1));
		VideoDescription vd = details.get();
		assertEquals("Drive", text(vd, R.id.videoName_text));
		assertEquals(GOLFER, text(vd, R.id.userName_text));
		assertEquals("Driver", text(vd, R.id.clubType_text));
		// No camera angle is passed to saveSwing, so this checks the angle the details screen
		// shows for a swing saved by the helper.
		assertEquals("Face On", text(vd, R.id.cameraAngle_text));

		Intent play = tap(vd, R.id.play_video_img_playbtn);
		assertEquals(path, play.getStringExtra("file_path"));
		SaveVideoImage review = open(play);
		// Shapes are read only after buffering completes, so the test polls the flag first.
		waitUntil(() -> review.bufferingCompleted);
		// shapesList is static on SaveVideoImage, so it is read from the class; the saved line
		// arrives with its four points intact.
		assertEquals(1, SaveVideoImage.shapesList.size());
		assertEquals(Arrays.asList(10f, 20f, 30f, 40f), SaveVideoImage.shapesList.get(0).getProperties());
		// Opens the shape bar, adds one shape and saves with done, which should store a second
		// shape for this swing.
		tap(review, R.id.add_btn);
		tap(review, R.id.add_shape_btn);
		tap(review, R.id.done_text);
		review.finish();

		// Pausing and resuming the details screen before the second play matches coming back to it
		// from the review.
		details.pause().resume();
		SaveVideoImage again = open(tap(vd, R.id.play_video_img_playbtn));
		waitUntil(() -> again.bufferingCompleted);
		// Two shapes: the stored line plus the one added above.
		assertEquals(2, SaveVideoImage.shapesList.size());
	}

	@Test
	public void compareOpensBothSwingsFromTheReview() throws Exception {
		String saved = saveSwing("Drive", "Driver", 1000);
		SaveVideoImage review = review();
		tap(review, R.id.compare_btn);
		// After compare is tapped, the sliding panel is attached directly under the review's
		// parent view.
		assertTrue(review.sliding_layout.getParent() == review.parentView);
		Intent pick = tap(review, R.id.myswings_layout);
		// The picker is MySwings opened in compare mode, which is flagged by isCompare.
		assertTrue(pick.getBooleanExtra("isCompare", false));

		// Picking row 1 (the saved swing, after its header) gives the compare intent. file1 is the
		// recording under review at RecordNewSwing.LOCAL_FILE_PATH, and file2 is the picked swing.
		Intent compare = tapRow(open(pick), R.id.my_videos_listview, 1);
		assertEquals(RecordNewSwing.LOCAL_FILE_PATH, compare.getStringExtra("file1_path"));
		assertEquals(saved, compare.getStringExtra("file2_path"));
		VideoCompareImage both = open(compare);
		waitUntil(() -> both.firstCompleted && both.secondCompleted);
		// both swings show, one above the other, on the screen above the footer
		int footer = both.findViewById(R.id.footer_layout).getTop();
		// A height above zero rules out an empty layout, and the first image must end at or above
		// where the second one starts.
		assertTrue(both.video1ImageView.getHeight() > 0 && both.video1ImageView.getBottom() <= both.video2ImageView.getTop());
		assertTrue(both.video2ImageView.getBottom() <= footer && both.video2ImageView.getWidth() <= both.getWindow().getDecorView().getWidth());

		// Compare is tapped again to reopen the panel on the same review before the pro library is
		// chosen.
		tap(review, R.id.compare_btn);
		Intent library = tap(review, R.id.pro_library_layout);
		assertEquals(ProSwingLibrary.class.getName(), library.getComponent().getClassName());
		// The library receives only the reviewed recording, as file1.
		assertEquals(RecordNewSwing.LOCAL_FILE_PATH, library.getStringExtra("file1_path"));
	}
}

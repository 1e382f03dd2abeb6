/*
 * Robolectric tests of the Videos screens. They check row counts for each category and the in-row
 * download and play flow of the Putting Drills list. They also check that downloads are shared
 * with the tip pages in both directions, and that a recycled list row shows its own icon.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.CommonVideoViewActivity;
import com.fentazo.swing.pro.customviews.FitnessExercisesListView;
import com.fentazo.swing.pro.utils.DrillVideoRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Each Videos category lists as many videos as it has titles. */
	@Test
	public void categoriesListTheirVideos() throws Exception {
		// Row 4 of practice drills opens the video categories.
		Activity videos = open(tapRow(Robolectric.buildActivity(PracticeDrills.class).setup().get(), R.id.drills_listview, 4));
		// Expected row count for each category, in list order. The loop opens row i and compares
		// its list size.
		int[] counts = { 8, 7, 3, 4, 4, 3, 7 };
		for (int i = 0; i < counts.length; i++) {
			Activity list = open(tapRow(videos, R.id.drills_listview, i));
			assertEquals(counts[i], ((ListView) list.findViewById(R.id.fitness_exercises_listview)).getAdapter().getCount());
		}
	}

	/** Putting Drills: a tap downloads the video with progress in its row, a second tap plays it, and the tip page shares it both ways. */
	@Test
	public void downloadInRowThenPlayAndShareWithTipPage() throws Exception {
		// Serves two putting videos, and only the first file is returned for the length checks.
		File clip = serve(tmp.getRoot(), "LearningCenter", "PUTTING_LADDER_DRILL.mp4", "PUTTING_CIRCLE_DRILL.mp4");
		Activity videos = Robolectric.buildActivity(VideosActivity.class).setup().get();
		// Row 5 is Putting Drills. The intent is kept so the list can be reopened later.
		Intent putting = tapRow(videos, R.id.drills_listview, 5);
		PracticeDrillVideo list = open(putting);
		ListView lv = (ListView) list.findViewById(R.id.fitness_exercises_listview);
		// Builds row 0 from the adapter so that its text and progress maximum can be read after
		// the click.
		FitnessExercisesListView row = (FitnessExercisesListView) lv.getAdapter().getView(0, null, lv);
		assertEquals("PUTTING LADDER DRILL", row.getText());
		lv.performItemClick(row, 0, 0);
		// The list keeps a record per drill title in mHashMap, and the test waits on that record's
		// downloader.
		await(list.mHashMap.get("PUTTING LADDER DRILL").getmDownloader());
		assertEquals(clip.length(), row.getMax());
		assertEquals(clip.length(), new File(Environment.getExternalStorageDirectory(), "download/PUTTING LADDER DRILL.mp4").length());
		// A second click on the downloaded row starts the player. The intent is read from the next
		// started activity, since performItemClick returns none.
		lv.performItemClick(row, 0, 0);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(CommonVideoViewActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("PUTTING LADDER DRILL", play.getStringExtra("file_name"));

		// The putting tip pages are reached through the short game sub-list with CLICKED_POSITION
		// 0. Row 1, page two, is the ladder drill downloaded above, so its button already reads
		// SEE VIDEO.
		Activity drills = open(new Intent().setClassName("com.fentazo.swing.pro", ShortGameSubActivity.class.getName()).putExtra("CLICKED_POSITION", 0));
		TipImageDisplay page = open(tapRow(drills, R.id.drills_listview, 1));
		tap(page, R.id.next_btn_preshot);
		assertEquals("SEE VIDEO", text(page, R.id.button1tv));

		// Row 2, page two, is the circle drill, downloaded from the tip page this time.
		page = open(tapRow(drills, R.id.drills_listview, 2));
		tap(page, R.id.next_btn_preshot);
		assertEquals("PUTTING CIRCLE DRILL", text(page, R.id.top_text));
		tap(page, R.id.seevideoLL);
		await(page.mTipVideoDownloader);
		// The reopened list rebuilds its records, which now include the circle drill with a
		// positive file status.
		list = open(putting);
		lv = (ListView) list.findViewById(R.id.fitness_exercises_listview);
		assertTrue(list.mHashMap.get("PUTTING CIRCLE DRILL").getFile_Status() > 0);
		// Row 2 of the list is the circle drill, so tapping it opens the player.
		assertEquals(CommonVideoViewActivity.class.getName(), tapRow(list, R.id.fitness_exercises_listview, 2).getComponent().getClassName());
		// A drill that was never downloaded has no record in the map.
		assertNull(list.mHashMap.get("PUTTING LEAPFROG DRILL"));
	}

	/** A row recycled from a downloaded drill for one that is not downloaded shows the download icon again. */
	@Test
	public void recycledRowShowsItsOwnIcon() throws Exception {
		// Only COIL DRILL gets a record, marked downloaded with file status 1, while HOOK TEE
		// DRILL has none.
		HashMap<String, DrillVideoRecord> records = new HashMap<String, DrillVideoRecord>();
		records.put("COIL DRILL", new DrillVideoRecord());
		records.get("COIL DRILL").setFile_Status(1);
		PracticeDrillAdapter adapter = new PracticeDrillAdapter(RuntimeEnvironment.getApplication(), new String[] { "COIL DRILL", "HOOK TEE DRILL" }, new String[] { "COIL DRILL", "HOOK TEE DRILL" }, records);
		// Builds row 0, then passes it as convertView for row 1 so the adapter reuses the view.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		// The icon bitmap is a private field, so reflection reads it. Its resource id must be the
		// download icon rather than whatever row 0 left behind.
		Field icon = FitnessExercisesListView.class.getDeclaredField("thumbnailBitmap");
		icon.setAccessible(true);
		assertEquals(R.drawable.download_icon1, shadowOf((Bitmap) icon.get(row)).getCreatedFromResId());
	}
}

/*
 * Robolectric test that follows one pro library row from listing through download to playback. The
 * clip is served from a temporary folder. The list is checked for its header and the row. The
 * first click downloads the clip, and the second opens PlayLibVideoImage on the saved file. Shapes
 * added there are expected back when the same intent opens the player again.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.customviews.ProSwingListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProSwingLibraryTest {
	/**
	 * List title of the row under test. The file is saved under this title with the colon dropped,
	 * plus .mp4.
	 */
	static final String NAME = "DRIVER: DOWN THE LINE";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void downloadsARowThenPlaysItWithItsShapes() throws Exception {
		File clip = serve(tmp.getRoot(), "SWING_PRO", "Driver Down The Line.mp4");
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		ListView list = (ListView) library.findViewById(R.id.pro_libraray_listview);
		// Item 0 is a header string and item 1 is the row under test.
		assertEquals(10 + 27, list.getAdapter().getCount());
		assertEquals("DRIVER", list.getAdapter().getItem(0));
		assertEquals(NAME, list.getAdapter().getItem(1));

		// The row view comes from the adapter, so the click and the bar's maximum are checked on
		// the same object.
		ProSwingListView row = (ProSwingListView) list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		// Blocks until the row's downloader is done. The status then reads 1, and the bar's
		// maximum equals the clip's byte length.
		await(library.mHashMap.get(NAME).getmDownloader());
		assertEquals(1L, library.mHashMap.get(NAME).getFile_Status());
		assertEquals(clip.length(), row.getMax());
		File saved = new File(library.mHashMap.get(NAME).getFile_Path(), "DRIVER DOWN THE LINE.mp4");
		// The saved file is byte-for-byte equal to the served clip.
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(saved.toPath()));

		// Clicking a row that is already downloaded starts the player instead of downloading
		// again.
		list.performItemClick(row, 1, 1);
		Intent play = shadowOf(library).getNextStartedActivity();
		assertEquals(PlayLibVideoImage.class.getName(), play.getComponent().getClassName());
		assertEquals(NAME, play.getStringExtra("file_name"));

		final PlayLibVideoImage player = Robolectric.buildActivity(PlayLibVideoImage.class, play).setup().get();
		// fileUri is the local saved path, not the served one.
		assertEquals(saved.getPath(), player.fileUri);
		waitUntil(() -> player.bufferingCompleted);
		// Opens the shape bar, adds a circle and a shape, then saves with done, which accounts for
		// the two shapes read back below.
		player.findViewById(R.id.add_btn).performClick();
		player.findViewById(R.id.add_circle_btn).performClick();
		player.findViewById(R.id.add_shape_btn).performClick();
		player.findViewById(R.id.done_text).performClick();
		// A fresh player built from the same intent after done reads the saved shapes.
		final PlayLibVideoImage again = Robolectric.buildActivity(PlayLibVideoImage.class, play).setup().get();
		waitUntil(() -> again.bufferingCompleted);
		assertEquals(2, PlayLibVideoImage.shapesList.size());
	}
}

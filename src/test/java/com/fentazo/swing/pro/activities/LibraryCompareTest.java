/*
 * Checks the library player's compare panel from end to end. Both videos are placed in the
 * external download folder and recorded as downloaded, and the player opens one of them. The panel
 * starts either MySwings in compare mode or the library list. Choosing a library row then starts
 * the compare screen with the playing file first and the chosen one second.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCompareTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comparePanelPicksALibraryVideo() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		dir.mkdirs();
		// The file names are the titles without the colon, the names under which the screens find
		// each video, as the compare extras confirm.
		File mine = new File(dir, "DRIVER DOWN THE LINE.mp4"), pro = new File(dir, "DRIVER FACE ON.mp4");
		Files.copy(clip(tmp.getRoot(), "testsrc").toPath(), mine.toPath());
		Files.copy(clip(tmp.getRoot(), "color=c=red").toPath(), pro.toPath());
		// Status 1 marks each record as downloaded, so tapping its row picks the video instead of
		// starting a download.
		GogiApplication.gogiDBAdapter.insertProSwingRecord("DRIVER: DOWN THE LINE", dir.getPath(), "", 1, 0, "PRO_SWING_LIBRARY");
		GogiApplication.gogiDBAdapter.insertProSwingRecord("DRIVER: FACE ON", dir.getPath(), "", 1, 0, "PRO_SWING_LIBRARY");

		Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayLibVideoImage.class)
				.putExtra("file_name", "DRIVER: DOWN THE LINE").putExtra("file_path", dir.getPath());
		final PlayLibVideoImage player = Robolectric.buildActivity(PlayLibVideoImage.class, open).setup().get();
		waitUntil(() -> player.bufferingCompleted);
		player.findViewById(R.id.compare_btn).performClick();
		player.findViewById(R.id.myswings_layout).performClick();
		Intent swings = shadowOf(player).getNextStartedActivity();
		assertEquals(MySwings.class.getName(), swings.getComponent().getClassName());
		assertTrue(swings.getBooleanExtra("isCompare", false));
		// The panel is opened again before the second choice.
		player.findViewById(R.id.compare_btn).performClick();
		player.findViewById(R.id.pro_library_layout).performClick();
		Intent pick = shadowOf(player).getNextStartedActivity();
		assertEquals(ProSwingLibrary.class.getName(), pick.getComponent().getClassName());

		// The library is started with the intent the panel sent, and with that intent a tap on a
		// row leads to the compare screen rather than the player.
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class, pick).setup().get();
		ListView list = (ListView) library.findViewById(R.id.pro_libraray_listview);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent compare = shadowOf(library).getNextStartedActivity();
		assertEquals(VideoCompareImage.class.getName(), compare.getComponent().getClassName());
		assertEquals(mine.getPath(), compare.getStringExtra("file1_path"));
		assertEquals(pro.getPath(), compare.getStringExtra("file2_path"));
		final VideoCompareImage both = Robolectric.buildActivity(VideoCompareImage.class, compare).setup().get();
		// Both decoders must finish, which shows that each path opens.
		waitUntil(() -> both.firstCompleted && both.secondCompleted);
	}
}

/*
 * Covers how the library list handles downloads of one video, the third row. A missing or
 * unreachable file leaves the video undownloaded with back still usable, and a retry succeeds and
 * persists. A failed earlier record does not block a downloaded one. The Wi-Fi-only setting and a
 * lost connection stop a download before it starts. A connectivity change during a download brings
 * a warning, and the receiver is gone after destroy.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.ProSwingRecord;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryDownloadRulesTest {
	/**
	 * NAME is the row's title and SERVED is the server's file name; the local copy is the
	 * capitalised title without the colon.
	 */
	static final String NAME = "DRIVER: FACE ON", SERVED = "Driver Face On.mp4";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void failedDownloadIsNotShownDownloadedAndCanBeTriedAgain() throws Exception {
		// The file is taken off the server so that the first attempt fails.
		unserve("SWING_PRO", SERVED);
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		tapRow(library, R.id.pro_libraray_listview, 2);
		await(library.mHashMap.get(NAME).getmDownloader());
		assertEquals(0L, library.mHashMap.get(NAME).getFile_Status());
		assertFalse(new File(library.mHashMap.get(NAME).getFile_Path(), "DRIVER FACE ON.mp4").exists());
		assertTrue(library.back_btn.isEnabled());

		serve(tmp.getRoot(), "SWING_PRO", SERVED);
		tapRow(library, R.id.pro_libraray_listview, 2);
		await(library.mHashMap.get(NAME).getmDownloader());
		assertEquals(1L, library.mHashMap.get(NAME).getFile_Status());
		// A new screen also reads status 1, so the result is stored and not only held in memory.
		ProSwingLibrary reopened = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		assertEquals(1L, reopened.mHashMap.get(NAME).getFile_Status());
	}

	@Test
	public void badAddressFailsTheDownloadAndFreesBack() throws Exception {
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		// '|' is not a legal URL character, so this address cannot be fetched; the row must still
		// end with status 0 and back enabled.
		library.BASE_URL = "http://localhost/SWING|PRO/";
		tapRow(library, R.id.pro_libraray_listview, 2);
		await(library.mHashMap.get(NAME).getmDownloader());
		assertEquals(0L, library.mHashMap.get(NAME).getFile_Status());
		assertTrue(library.back_btn.isEnabled());
	}

	@Test
	public void failedRecordDoesNotHideLaterDownloads() {
		// A status 0 record for another title comes first; the downloaded record for NAME must
		// still open the player.
		GogiApplication.gogiDBAdapter.insertProSwingRecord("DRIVER: DOWN THE LINE", "/dl", "", 0L, 5, "PRO_SWING_LIBRARY");
		GogiApplication.gogiDBAdapter.insertProSwingRecord(NAME, tmp.getRoot().getPath(), "", 1L, 100, "PRO_SWING_LIBRARY");
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		assertEquals(PlayLibVideoImage.class.getName(), tapRow(library, R.id.pro_libraray_listview, 2).getComponent().getClassName());
	}

	@Test
	public void wifiOnlySettingAndConnectionStopADownload() {
		GogiApplication.gogiDBAdapter.insertDefaultUserInfo();
		GogiApplication.gogiDBAdapter.updateStringUserInfo("Download_Videos", "on");
		ProSwingLibrary library = Robolectric.buildActivity(ProSwingLibrary.class).setup().get();
		tapRow(library, R.id.pro_libraray_listview, 2);
		// With the setting on and no Wi-Fi, the download is refused. Once the active network is
		// null, the connection message shows instead, and neither attempt adds a download entry.
		assertTrue(dialogMessage().startsWith("Wi-Fi is not available."));
		ConnectivityManager cm = (ConnectivityManager) library.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tapRow(library, R.id.pro_libraray_listview, 2);
		assertEquals("Please check your connection.", dialogMessage());
		assertTrue(library.mHashMap.isEmpty());
	}

	@Test
	public void connectionChangeDuringADownloadWarns() {
		ActivityController<ProSwingLibrary> screen = Robolectric.buildActivity(ProSwingLibrary.class).setup();
		ProSwingLibrary library = screen.get();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// A record whose downloader is set but never executed is put in the map as the download in
		// progress.
		ProSwingRecord downloading = new ProSwingRecord();
		downloading.setmDownloader(new AsyncTask<String, Integer, Long>() {
			protected Long doInBackground(String... url) {
				return 0L;
			}
		});
		library.mHashMap.put(NAME, downloading);
		library.sendBroadcast(change);
		ShadowLooper.idleMainLooper();
		screen.pause().resume();
		assertEquals("Connection Problem try again later.", dialogMessage());
		// After destroy, the application no longer holds the screen's receiver for connectivity
		// changes.
		screen.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).contains(library.receiver));
	}
}

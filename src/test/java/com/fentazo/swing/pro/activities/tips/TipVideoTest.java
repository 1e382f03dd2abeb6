/*
 * Robolectric tests of the tip page's DOWNLOAD VIDEO / SEE VIDEO button for the stretch tip. A
 * served file downloads with progress, is saved under the external download folder and recorded,
 * and then plays. Wi-Fi-only mode without Wi-Fi, and an offline device, both stop before any
 * download. A failed download leaves the page offering the download again.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.VideoView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.CommonVideoViewActivity;
import com.fentazo.swing.pro.app.GogiApplication;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TipVideoTest {
	/**
	 * A fresh folder per test for the files handed to serve().
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Title of the first pre-swing tip. It names both the saved file and the database record
	 * checked below.
	 */
	private static final String TITLE = "WRIST & FOREARM STRETCH";

	/**
	 * Taps the first row of the pre-swing list to get the tip intent, then builds the tip page
	 * under a controller so tests can pause and resume it.
	 */
	private static ActivityController<TipImageDisplay> stretches() throws Exception {
		Intent tip = tapRow(Robolectric.buildActivity(PreSwing.class).setup().get(), R.id.drills_listview, 0);
		return Robolectric.buildActivity(TipImageDisplay.class, tip).setup();
	}

	/** DOWNLOAD VIDEO fetches the page's video from the server with progress and records it; SEE VIDEO then plays it. */
	@Test
	public void downloadThenSeeVideo() throws Exception {
		// serve() returns the file the server sends, whose length is compared with the progress
		// maximum and the saved copy.
		File clip = serve(tmp.getRoot(), "LearningCenter", "WRIST_FOREARM_STRETCH.mp4");
		TipImageDisplay page = stretches().get();
		assertEquals("DOWNLOAD VIDEO", text(page, R.id.button1tv));
		tap(page, R.id.seevideoLL);
		await(page.mTipVideoDownloader);
		// The progress bar's maximum ends up equal to the downloaded size.
		assertEquals(clip.length(), page.mdownloadPlay.getMax());
		assertEquals("SEE VIDEO", text(page, R.id.button1tv));
		// The saved name uses the spaced title plus .mp4, while the served name uses underscores.
		File saved = new File(Environment.getExternalStorageDirectory(), "download/" + TITLE + ".mp4");
		assertEquals(clip.length(), saved.length());
		assertTrue(GogiApplication.gogiDBAdapter.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(TITLE));

		// Once the video is downloaded, the same button starts the player, which is pointed at the
		// saved path.
		Intent play = tap(page, R.id.seevideoLL);
		assertEquals(CommonVideoViewActivity.class.getName(), play.getComponent().getClassName());
		VideoView video = (VideoView) open(play).findViewById(R.id.video_view);
		assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
	}

	/** With Wi-Fi only on and no Wi-Fi, or offline, the code's messages show and nothing is downloaded. */
	@Test
	public void wifiOnlyAndOfflineDownloadNothing() throws Exception {
		// Creates the default user row and turns Download_Videos on. The first tap must then be
		// refused with the Wi-Fi message.
		GogiApplication.gogiDBAdapter.insertDefaultUserInfo();
		GogiApplication.gogiDBAdapter.updateStringUserInfo("Download_Videos", "on");
		TipImageDisplay page = stretches().get();
		tap(page, R.id.seevideoLL);
		assertTrue(dialogMessage().startsWith("Wi-Fi is not available."));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the second tap see the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(page, R.id.seevideoLL);
		assertEquals("Internet Connection is not available. Please check network settings", dialogMessage());
		// Neither tap started a downloader or wrote the file.
		assertNull(page.mTipVideoDownloader);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/" + TITLE + ".mp4").exists());
	}

	/** A download that fails (the server lacks the file) is not counted: the page offers DOWNLOAD VIDEO again and a tap downloads rather than plays. */
	@Test
	public void failedDownloadIsNotCounted() throws Exception {
		// Withdraws the file from the server so the request fails.
		unserve("LearningCenter", "WRIST_FOREARM_STRETCH.mp4");
		ActivityController<TipImageDisplay> controller = stretches();
		TipImageDisplay page = controller.get();
		tap(page, R.id.seevideoLL);
		// The failed task is kept to prove that the next tap starts a different one.
		AsyncTask<?, ?, ?> failed = page.mTipVideoDownloader;
		await(failed);
		assertEquals("DOWNLOAD VIDEO", text(page, R.id.button1tv));
		assertFalse(GogiApplication.gogiDBAdapter.CheckIfVideoTittleNameOfDownloadedExistsOfAnyUser(TITLE));
		// A pause and resume must not turn the label into SEE VIDEO.
		controller.pause().resume();
		assertEquals("DOWNLOAD VIDEO", text(page, R.id.button1tv));
		// The null intent shows that no player was launched, and the tap started a new download
		// instead.
		assertNull(tap(page, R.id.seevideoLL));
		assertTrue(page.mTipVideoDownloader != failed);
		// Waiting on the new task lets it finish before the test ends.
		await(page.mTipVideoDownloader);
	}
}

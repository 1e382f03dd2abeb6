/*
 * Robolectric tests of a tip video download surviving activity recreation, and of the video
 * player's full-screen toggle. The first test runs a local socket server that sends half a
 * response, waits on a latch and then sends the rest. This keeps the download running while the
 * tip page is recreated, so the test can check that the new page receives its completion.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.CommonVideoViewActivity;
import com.fentazo.swing.pro.utils.Utility;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TipPageAndPlayerTest {

	/** A download that is still running when the page is recreated reports to the new page. */
	@Test
	public void recreatedPageGetsTheDownload() throws Exception {
		// Holds the server after the first half of the body until the page has been recreated.
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free port, and the loopback address with a backlog of 1 serves the single
		// local connection.
		final ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread server = new Thread(new Runnable() {
			public void run() {
				try (Socket s = slow.accept()) {
					InputStream in = s.getInputStream();
					// Skips the request headers. Because || short-circuits, the loop ends only
					// when a newline is directly followed by a carriage return, which is the start
					// of the blank line.
					while (in.read() != '\n' || in.read() != '\r') {}
					OutputStream out = s.getOutputStream();
					// Declares 2000 bytes of content but sends only the first 1000 before waiting.
					out.write("HTTP/1.0 200 OK\r\nContent-Length: 2000\r\n\r\n".getBytes());
					out.write(new byte[1000]);
					out.flush();
					release.await();
					out.write(new byte[1000]);
				} catch (Exception e) {
				}
			}
		});
		// The thread is a daemon, so a server still blocked in accept or read does not keep the
		// JVM running.
		server.setDaemon(true);
		server.start();
		// Points the app's download base at the local server.
		Utility.SERVER_URL = "http://127.0.0.1:" + slow.getLocalPort();
		Intent tip = tapRow(Robolectric.buildActivity(PreSwing.class).setup().get(), R.id.drills_listview, 0);
		ActivityController<TipImageDisplay> controller = Robolectric.buildActivity(TipImageDisplay.class, tip).setup();
		TipImageDisplay first = controller.get();
		first.findViewById(R.id.seevideoLL).performClick();
		// The downloader task is captured before recreate(), and the new activity must hold that
		// same task object.
		TipImageDisplay.RotationTipVideoDownloader task = first.mTipVideoDownloader;
		TipImageDisplay second = controller.recreate().get();
		assertNotSame(first, second);
		assertEquals(task, second.mTipVideoDownloader);
		// Releasing the latch lets the server finish the body, and the test then waits for the
		// task to complete.
		release.countDown();
		await(task);
		slow.close();
		// The recreated page gets the completion: its button text changes and its progress maximum
		// equals the declared 2000-byte length.
		assertEquals("SEE VIDEO", text(second, R.id.button1tv));
		assertEquals(2000, second.mdownloadPlay.getMax());
	}

	/** Touching the video hides the bar and goes full screen; touching again shows the bar and leaves full screen. */
	@Test
	public void topBarLeavesFullScreen() throws Exception {
		Intent play = new Intent().setClassName("com.fentazo.swing.pro", CommonVideoViewActivity.class.getName())
				.putExtra("file_name", "COIL DRILL").putExtra("file_path", "/sdcard/download");
		Activity player = Robolectric.buildActivity(CommonVideoViewActivity.class, play).setup().get();
		View video = player.findViewById(R.id.video_view);
		// One touch hides the top bar and sets FLAG_FULLSCREEN. The mask isolates that flag from
		// the window's other flags.
		touch(video);
		assertEquals(View.INVISIBLE, player.findViewById(R.id.topbar).getVisibility());
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		touch(video);
		assertEquals(View.VISIBLE, player.findViewById(R.id.topbar).getVisibility());
		// Zero after masking means the full-screen flag has been cleared.
		assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Sends a single ACTION_DOWN at (10, 10) with no matching UP. Each toggle in the test above
	 * relies on one such event.
	 */
	private static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}
}

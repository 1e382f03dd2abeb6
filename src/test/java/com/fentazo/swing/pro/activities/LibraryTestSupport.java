package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.fentazo.swing.pro.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * For the library and fitness tests: the stub server in-process, small clips made by Debian's
 * ffmpeg, and waiting for a download task.
 */
class LibraryTestSupport {

	/** Starts the stub server, points the app at it, and puts the clip in its folder under name. */
	static void serve(File clip, String folder, String name) throws IOException {
		Utility.SERVER_URL = StubServer.start();
		Files.copy(clip.toPath(), new File(StubServer.contentFolder(), folder + "/" + name).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Removes name from the server's folder, so that it answers 404. */
	static void unserve(String folder, String name) throws IOException {
		Utility.SERVER_URL = StubServer.start();
		new File(StubServer.contentFolder(), folder + "/" + name).delete();
	}

	/** A one-second clip of an ffmpeg lavfi source, e.g. "testsrc" or "color=c=red". */
	static File clip(File dir, String source) throws Exception {
		File file = new File(dir, source.replaceAll("\\W", "") + ".mp4");
		Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
				source + (source.contains("=") ? ":" : "=") + "size=160x120:rate=30", "-t", "1", "-pix_fmt", "yuv420p", file.getPath())
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		return file;
	}

	/** Runs the main looper until the task has finished and its result is posted. */
	static void finish(final AsyncTask<?, ?, ?> task) throws InterruptedException {
		idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** Runs the main looper until done holds, e.g. until a player's frames are loaded. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}
}

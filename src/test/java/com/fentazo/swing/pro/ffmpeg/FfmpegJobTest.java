package com.fentazo.swing.pro.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FfmpegJobTest {

	String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out.trim();
	}

	@Test
	public void recordingIsTurnedUpright() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File ffmpeg = new File(context.getCacheDir(), "ffmpeg");
		Utils.installBinaryFromRaw(context, ffmpeg);
		assertTrue(ffmpeg.canExecute());

		// A landscape 320x240 clip stands in for the camera's recording.
		File dir = new File(Environment.getExternalStorageDirectory(), "SwingPro");
		dir.mkdirs();
		run(ffmpeg.getPath(), "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30",
				"-t", "1", "-pix_fmt", "yuv420p", new File(dir, ".local.mp4").getPath());

		// A stale output from an earlier take must be overwritten.
		new FileOutputStream(new File(dir, "test9.mp4")).close();
		new FfmpegJob(ffmpeg.getPath()).create().run();

		assertEquals("240,320", run("ffprobe", "-v", "error", "-select_streams", "v",
				"-show_entries", "stream=width,height", "-of", "csv=p=0", new File(dir, "test9.mp4").getPath()));
	}
}

package com.fentazo.swing.pro.ffmpeg;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Turns the recording SwingPro/.local.mp4 upright, 90 degrees clockwise, into SwingPro/test9.mp4,
 * overwriting it. The frames themselves are turned, whatever rotation the file's metadata
 * claims, because the frame decoder reads the frames as stored.
 */
public class FfmpegJob {

	private final String mFfmpegPath;

	public FfmpegJob(String ffmpegPath) {
		mFfmpegPath = ffmpegPath;
	}

	/**
	 * The returned Runnable blocks until ffmpeg exits.
	 */
	public Runnable create() {
		File dir = new File(Environment.getExternalStorageDirectory(), "SwingPro");
		final ProcessBuilder builder = new ProcessBuilder(mFfmpegPath, "-y", "-noautorotate",
				"-i", new File(dir, ".local.mp4").getPath(), "-vf", "transpose=1", "-c:a", "copy",
				new File(dir, "test9.mp4").getPath());
		builder.redirectErrorStream(true);
		return new Runnable() {
			public void run() {
				try {
					Process process = builder.start();
					// The output is read to the end so that a full pipe cannot stall ffmpeg.
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						Log.d("ffmpeg", line);
					}
					process.waitFor();
				} catch (Exception e) {
					Log.e("ffmpeg", "ffmpeg job failed", e);
				}
			}
		};
	}
}

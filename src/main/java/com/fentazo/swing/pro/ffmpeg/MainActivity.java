package com.fentazo.swing.pro.ffmpeg;

import android.graphics.Bitmap;

public class MainActivity {

	static {
		// Runs once, when the class loads, by name from the app's native library folder. If the
		// library is missing, class initialisation fails and no native method here can be called.
		System.loadLibrary("ffmpeg-seek");
	}

	/**
	 * These natives bind by JNI name to this package and class, so renaming either one breaks the
	 * binding.
	 */
	public static native int drawFrame(Bitmap bitmap);

	public static native int drawFrame1(Bitmap bitmap);

	public static native void drawFrameAt(Bitmap bitmap, int progress);

	public static native void openFile(String file);

	public static native void openFile1(String file);

	public static native void skipFrame();

	public static native void skipFrame1();

	public static native int drawSingleFrame(Bitmap bitmap);
	
	public static native int drawSingleFrameSavedImage(Bitmap bitmap);
}

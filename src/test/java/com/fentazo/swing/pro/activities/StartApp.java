/*
 * Runs as a JUnit test under Robolectric with native graphics, so drawing produces real pixels.
 * The single test starts the stub server and launches the launcher screen through
 * StartTest.launch. It then walks the screen's view tree and prints every visible text, lays the
 * window out at 480 by 800, and saves it as a PNG.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.swing.pro.utils.Utility;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the backend replacement, launches the manifest's launcher
 * activity as Android would, prints the texts of the screen that shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		System.out.println("Backend replacement at " + Utility.SERVER_URL);
		Activity screen = StartTest.launch();
		System.out.println("Screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		print(root);
		// Exact specs force the tree to the bitmap's 480 by 800 size, so the drawing fills the
		// image whatever size the window had.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The start.screenshot system property overrides the output path; the default is relative
		// to the working directory.
		String file = System.getProperty("start.screenshot", "target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static void print(View view) {
		// Returning here also skips the whole subtree, so children of a hidden group are never
		// printed.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty edit field prints its hint instead. Other text views print their text, so
			// an empty label prints nothing.
			CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) System.out.println("  " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}

package com.fentazo.swing.pro.activities.tips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Steps shared by the tips tests: open a screen, tap a row or view, read the dialog, wait for a download. */
class TipsTestSupport {

	static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Taps row pos of the list and returns the intent it started (null when none). */
	static Intent tapRow(Activity a, int listId, int pos) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent tap(Activity a, int viewId) {
		a.findViewById(viewId).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps OK on the latest dialog. */
	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	static void await(AsyncTask<?, ?, ?> task) throws InterruptedException {
		for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Starts the stub server, points the app at it and puts a short clip in its LearningCenter folder under each name. */
	static File serveClip(File tmp, String... names) throws Exception {
		com.fentazo.swing.pro.utils.Utility.SERVER_URL = StubServer.start();
		File clip = new File(tmp, "clip.mp4");
		Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
				"-t", "1", "-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start();
		p.waitFor();
		for (String name : names)
			Files.copy(clip.toPath(), new File(StubServer.contentFolder(), "LearningCenter/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return clip;
	}
}

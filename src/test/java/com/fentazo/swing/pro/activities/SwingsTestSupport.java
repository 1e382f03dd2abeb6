package com.fentazo.swing.pro.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** Steps shared by the swing tests: a signed-in golfer, the phone's camera, a recorded clip, saved swings, screens and waits. */
class SwingsTestSupport {

	static final String GOLFER = "Ann Lee";

	static void signIn() {
		Context c = RuntimeEnvironment.getApplication();
		GogiApplication.putStringValue(c.getString(R.string.prefs_first_name), "Ann");
		GogiApplication.putStringValue(c.getString(R.string.prefs_last_name), "Lee");
		GogiApplication.putStringValue(c.getString(R.string.prefs_user_id), "7");
		GogiApplication.gogiDBAdapter.insertDefaultUserInfo();
	}

	/** A back camera with a high-quality profile, as a phone reports them. */
	static void backCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 5000000, 30, 320, 240, 3, 96000, 44100, 1));
	}

	static File swingDir() {
		return new File(Environment.getExternalStorageDirectory(), "SwingPro");
	}

	/** Writes what the camera would have recorded: 3 s of 320x240 at 30 fps, 90 frames. */
	static File clip(File f) throws Exception {
		File master = new File(System.getProperty("java.io.tmpdir"), "swings-clip-" + ProcessHandle.current().pid() + ".mp4");
		if (!master.exists()) {
			master.deleteOnExit();
			new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30", "-t", "3",
					"-pix_fmt", "yuv420p", master.getPath()).inheritIO().start().waitFor();
		}
		f.getParentFile().mkdirs();
		Files.copy(master.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	/** Saves a swing as SwingInformation does: its file, then one row per shape or one default row. */
	static String saveSwing(String title, String club, double timestamp, VideoDetails... shapes) throws Exception {
		String name = title + "--" + (long) timestamp;
		String path = clip(new File(swingDir(), URLEncoder.encode(name, "UTF-8") + ".mp4")).getAbsolutePath();
		for (VideoDetails s : shapes)
			GogiApplication.gogiDBAdapter.insertVideo(name, "01/02/2026", path, GOLFER, club, "Face On", "notes", s.getShapeType(),
					s.getShapeProperties(), s.getShape_color(), timestamp);
		if (shapes.length == 0)
			GogiApplication.gogiDBAdapter.insertVideoDefault(name, "01/02/2026", path, GOLFER, club, "Face On", "notes", "", timestamp);
		return path;
	}

	static VideoDetails shape(String type, int color, Float... props) {
		VideoDetails d = new VideoDetails();
		d.setShapeType(type);
		d.setShape_color(color);
		d.setShapeProperties(Arrays.asList(props));
		return d;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	static <T extends Activity> T open(Intent intent) throws Exception {
		return SwingsTestSupport.<T>controller(intent).get();
	}

	/** My Swings as Swing Analyzer opens it. */
	static ActivityController<MySwings> mySwings() throws Exception {
		return controller(tapRow(Robolectric.buildActivity(SwingAnalyzer.class).setup().get(), R.id.analyzer_listview, 1));
	}

	/** Taps the view and returns the intent it started (null when none). */
	static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent tapRow(Activity a, int listId, int pos) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	static String dialogMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Runs the main looper until the condition holds, while background tasks (decoding, ffmpeg) work. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 3000 && !condition.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}

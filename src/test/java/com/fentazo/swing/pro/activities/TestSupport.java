package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.customviews.BaseView;
import com.fentazo.swing.pro.customviews.Line;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Steps the tests share: the in-process stub server and its accounts, clips made by Debian's ffmpeg,
 * a signed-in golfer with a camera and saved swings, opening screens, taps, dialogs and waits.
 */
public class TestSupport {

	static final String GOLFER = "Ann Lee";
	static int users = 0;

	// The stub server and its accounts

	/** Starts the stub server once per JVM and points the app at it. */
	public static void startServer() throws Exception {
		Utility.SERVER_URL = StubServer.start();
	}

	/** Starts the server and puts a one-second testsrc clip in its folder under each name; returns the clip. */
	public static File serve(File dir, String folder, String... names) throws Exception {
		startServer();
		File clip = clip(dir, "testsrc");
		for (String name : names)
			Files.copy(clip.toPath(), new File(StubServer.contentFolder(), folder + "/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return clip;
	}

	/** Removes name from the server's folder, so that it answers 404. */
	public static void unserve(String folder, String name) throws Exception {
		startServer();
		new File(StubServer.contentFolder(), folder + "/" + name).delete();
	}

	static String newEmail() {
		return "golfer" + System.nanoTime() + "_" + (++users) + "@example.com";
	}

	static SwingProRequestFactory factory() {
		return ((GogiApplication) RuntimeEnvironment.getApplication()).getInjector().getInstance(SwingProRequestFactory.class);
	}

	/** Registers a user through the app's request factory; returns the user id. */
	static String register(String first, String last, String email, String password) throws Exception {
		factory().createRegistartion(first, last, email, password, "5/17/1980", 1, 2, 0).executeBlocking();
		return factory().doLoginRequest(email, password).executeBlocking().getUserID();
	}

	/** Types email and password on the Login screen and sends them with the keyboard's Send action. */
	static void logIn(Login login, String email, String password) {
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		((EditText) login.findViewById(R.id.passwordEditText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** From the start: logs in on the Login screen and returns the Dashboard it opens. */
	static Dashboard logInFromStart(String email, String password) throws Exception {
		Login login = (Login) StartTest.launch();
		logIn(login, email, password);
		waitUntil(() -> login.isFinishing() && !GogiApplication.getStringValue(login.getString(R.string.prefs_first_name)).equals(""));
		return follow(shadowOf(login).getNextStartedActivity(), Dashboard.class);
	}

	static String pref(int key) {
		return GogiApplication.getStringValue(RuntimeEnvironment.getApplication().getString(key));
	}

	// Clips

	/** Runs ffmpeg on a lavfi source, e.g. "testsrc" or "color=c=red", at 30 fps. */
	private static File ffmpeg(File file, String source, String size, int seconds) throws Exception {
		Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
				source + (source.contains("=") ? ":" : "=") + "size=" + size + ":rate=30", "-t", "" + seconds, "-pix_fmt", "yuv420p", file.getPath())
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		return file;
	}

	/** A one-second 160x120 clip of the source in dir. */
	static File clip(File dir, String source) throws Exception {
		return ffmpeg(new File(dir, source.replaceAll("\\W", "") + ".mp4"), source, "160x120", 1);
	}

	/** Writes what the camera would have recorded: 3 s of 320x240 at 30 fps, 90 frames. */
	static File clip(File f) throws Exception {
		File master = new File(System.getProperty("java.io.tmpdir"), "swings-clip-" + ProcessHandle.current().pid() + ".mp4");
		if (!master.exists()) {
			master.deleteOnExit();
			ffmpeg(master, "testsrc", "320x240", 3);
		}
		f.getParentFile().mkdirs();
		Files.copy(master.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	// A signed-in golfer, the phone's camera and saved swings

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
				ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
				MediaRecorder.VideoEncoder.H264, 5000000, 30, 320, 240, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
	}

	static File swingDir() {
		return new File(Environment.getExternalStorageDirectory(), "SwingPro");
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

	/** The review of a fresh recording, as the recorder opens it, once its frames are loaded. */
	static SaveVideoImage review() throws Exception {
		RecordNewSwing.LOCAL_FILE_PATH = clip(new File(swingDir(), ".local.mp4")).getPath();
		SaveVideoImage review = open(new Intent(RuntimeEnvironment.getApplication(), SaveVideoImage.class).putExtra("my_swings", false));
		waitUntil(() -> review.bufferingCompleted);
		return review;
	}

	/** My Swings as Swing Analyzer opens it. */
	static ActivityController<MySwings> mySwings() throws Exception {
		return controller(tapRow(Robolectric.buildActivity(SwingAnalyzer.class).setup().get(), R.id.analyzer_listview, 1));
	}

	/** In a shapes screen's edit mode: drags the first line's end to (100, 120), then red, add, a circle, blue, add; returns the line's new properties. */
	static List<Float> drawShapes(Activity a, List<BaseView> shapes) {
		Line line = (Line) shapes.get(0);
		List<Float> p = line.getProperties();
		touch(line, MotionEvent.ACTION_DOWN, p.get(2), p.get(3));
		touch(line, MotionEvent.ACTION_MOVE, 100, 120);
		touch(line, MotionEvent.ACTION_UP, 100, 120);
		List<Float> moved = Arrays.asList(p.get(0), p.get(1), 100f, 120f);
		assertEquals(moved, line.getProperties());
		for (int id : new int[] { R.id.red_btn, R.id.add_shape_btn, R.id.add_circle_btn, R.id.blue_btn, R.id.add_shape_btn })
			tap(a, id);
		return moved;
	}

	static int shapesOnScreen(ViewGroup parent) {
		int n = 0;
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChildAt(i) instanceof BaseView)
				n++;
		return n;
	}

	// Screens, taps and dialogs

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	public static <T extends Activity> T open(Intent intent) throws Exception {
		return TestSupport.<T>controller(intent).get();
	}

	/** Opens the screen of an intent an activity started, checking which it is. */
	static <T extends Activity> T follow(Intent next, Class<T> screen) throws Exception {
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/** Taps the view and returns the intent it started (null when none). */
	public static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps row pos of the list and returns the intent it started (null when none). */
	public static Intent tapRow(Activity a, int listId, int pos) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		ShadowLooper.idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The latest alert's message (null when none has shown). */
	public static String dialogMessage() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Taps OK on the latest dialog. */
	public static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// Waits

	/** Runs the main looper until the condition holds, while the app's requests and tasks (downloads, decoding, ffmpeg) run on their threads. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			if (i == 3000)
				fail("timed out");
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	static void waitForMessage(String message) throws Exception {
		waitUntil(() -> message.equals(dialogMessage()));
	}

	/** Runs the main looper until the task has finished and its result is posted. */
	public static void await(AsyncTask<?, ?, ?> task) throws Exception {
		waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}
}

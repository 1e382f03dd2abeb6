package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Steps the account job tests share: the in-process server, waiting for replies, moving between screens. */
class AccountFlow {

	static int users = 0;

	static void startServer() throws Exception {
		Utility.SERVER_URL = StubServer.start();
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

	/** Runs the main looper until the condition holds, while the app's requests run on their threads. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Opens the screen the activity started last, checking which it is. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void clickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void waitForMessage(final String message) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(latestMessage());
			}
		});
	}

	/** Types email and password on the Login screen and sends them with the keyboard's Send action. */
	static void logIn(Login login, String email, String password) {
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		((EditText) login.findViewById(R.id.passwordEditText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** From the start: logs in on the Login screen and returns the Dashboard it opens. */
	static Dashboard logInFromStart(String email, String password) throws Exception {
		final Login login = (Login) StartTest.launch();
		logIn(login, email, password);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing() && !GogiApplication.getStringValue(login.getString(R.string.prefs_first_name)).equals("");
			}
		});
		return follow(login, Dashboard.class);
	}

	static String pref(int key) {
		return GogiApplication.getStringValue(RuntimeEnvironment.getApplication().getString(key));
	}
}

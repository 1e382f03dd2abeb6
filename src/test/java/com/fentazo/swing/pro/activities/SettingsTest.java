/*
 * Robolectric tests of the Settings screens against a stub server that is started before each
 * test, with an account registered for every run. openSettings logs in from the start screen,
 * opens row 3 of the home list and waits until the loaded e-mail shows, so each test begins from a
 * Settings screen filled from the server. The tests edit profile fields through UpdateSettings,
 * handle an unreachable server, change the password and flip two toggles. Results are read back
 * from the server factory, the app database or a newly built Settings screen.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Profile, password and toggles on Settings; each from the start, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Set in setup from newEmail; used to log in and to look up the user on the server.
	 */
	String email;

	@Before
	public void loggedInUser() throws Exception {
		startServer();
		email = newEmail();
		register("Ed", "Park", email, "secret1");
	}

	Settings openSettings() throws Exception {
		Dashboard home = logInFromStart(email, "secret1");
		Settings settings = follow(tapRow(home, R.id.home_listview, 3), Settings.class);
		// The profile loads after the screen opens, so the test waits for the e-mail field to
		// match.
		waitUntil(() -> text(settings, R.id.emaildetail).equals(email));
		return settings;
	}

	@Test
	public void editProfile() throws Exception {
		Settings settings = openSettings();
		assertEquals("Ed", text(settings, R.id.firstnamedetail));

		UpdateSettings update = follow(tap(settings, R.id.firstnamelayout), UpdateSettings.class);
		type(update, R.id.field_edit_text, "Ed Jr.");
		assertEquals("Ed Jr.", text(update, R.id.field_edit_text));
		// A one-letter first name is refused with an alert.
		type(update, R.id.field_edit_text, "E");
		update.findViewById(R.id.save_btn).performClick();
		assertTrue(dialogMessage().startsWith("Invalid first name."));
		type(update, R.id.field_edit_text, "Eddie");
		update.findViewById(R.id.save_btn).performClick();
		waitForMessage("Your info updated successfully.");
		ok();
		assertTrue(update.isFinishing());
		// Read back from the server through the factory, not from the screen.
		assertEquals("Eddie", factory().getUserbyEmailID(email).executeBlocking().getFirstName());

		UpdateSettings zip = follow(tap(settings, R.id.ziplayout), UpdateSettings.class);
		// A three-digit zip code is refused.
		type(zip, R.id.field_edit_text, "123");
		zip.findViewById(R.id.save_btn).performClick();
		assertEquals("Invalid zip code.", dialogMessage());

		// Leaving while the request runs: the reply shows no alert on the closed screen.
		UpdateSettings left = follow(tap(settings, R.id.lastnamelayout), UpdateSettings.class);
		type(left, R.id.field_edit_text, "Parks");
		// The paused executor holds the AsyncTask request until runAll, so the screen can be left
		// while the request is pending.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		tap(left, R.id.save_btn);
		left.progressDialog.cancel();
		tap(left, R.id.cancel_btn);
		requests.runAll();
		ShadowLooper.idleMainLooper();
		assertEquals("Parks", factory().getUserbyEmailID(email).executeBlocking().getLastName());
		// The request still reaches the server, but the closed screen shows no success alert.
		assertNotEquals("Your info updated successfully.", dialogMessage());
	}

	@Test
	public void serverDown() throws Exception {
		Settings settings = openSettings();
		UpdateSettings update = follow(tap(settings, R.id.firstnamelayout), UpdateSettings.class);
		// SERVER_URL is static. Port 1 on localhost refuses connections, so the Settings screen
		// built after this fails to load.
		Utility.SERVER_URL = "http://127.0.0.1:1";
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		waitForMessage("Your profile could not be loaded.");
		// The progress dialog is dismissed when loading fails.
		assertFalse(again.progressDialog.isShowing());
		type(update, R.id.field_edit_text, "Eddie");
		// Saving on the screen opened before the change fails too, and the failure is reported by
		// toast.
		update.findViewById(R.id.save_btn).performClick();
		waitUntil(() -> "Error in updating".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.progressDialog.isShowing());
	}

	@Test
	public void changePassword() throws Exception {
		Settings settings = openSettings();
		ChangePassword change = follow(tap(settings, R.id.changepasswordlayout), ChangePassword.class);
		type(change, R.id.old_password_edit_text, "nope123");
		type(change, R.id.new_password_edit_text, "better2");
		type(change, R.id.confirm_password_edit_text, "better2");
		change.findViewById(R.id.submit_btn).performClick();
		waitForMessage("Old password is incorrect.");
		type(change, R.id.old_password_edit_text, "secret1");
		change.findViewById(R.id.submit_btn).performClick();
		waitForMessage("Your password changed successfully.");
		// The stored password preference does not hold the new password as typed.
		assertNotEquals("better2", pref(R.string.prefs_pwd));

		Login login = follow(tap(settings, R.id.logoutbtn), Login.class);
		logIn(login, email, "secret1");
		// The old password no longer logs in, and the new one does.
		waitForMessage("Incorrect password.");
		logInFromStart(email, "better2");
	}

	@Test
	public void toggles() throws Exception {
		Settings settings = openSettings();
		ToggleButton wifi = (ToggleButton) settings.findViewById(R.id.videos_toggle_btn);
		ToggleButton left = (ToggleButton) settings.findViewById(R.id.handed_toggle_btn);
		assertFalse(wifi.isChecked());
		assertFalse(left.isChecked());
		wifi.performClick();
		left.performClick();
		// Each click stores "on" in the app database straight away.
		assertEquals("on", GogiApplication.gogiDBAdapter.getStringUserInfo("Download_Videos"));
		assertEquals("on", GogiApplication.gogiDBAdapter.getStringUserInfo("Left_Handed"));

		// A newly built Settings screen shows both toggles checked.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(((ToggleButton) again.findViewById(R.id.videos_toggle_btn)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.handed_toggle_btn)).isChecked());
	}
}

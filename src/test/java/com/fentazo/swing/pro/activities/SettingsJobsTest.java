package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.AccountFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Issue 4 jobs 4, 5 and 6: profile, password and toggles on Settings; each from the start, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	String email;

	@Before
	public void loggedInUser() throws Exception {
		startServer();
		email = newEmail();
		register("Ed", "Park", email, "secret1");
	}

	Settings openSettings() throws Exception {
		Dashboard home = logInFromStart(email, "secret1");
		clickRow(home, R.id.home_listview, 3);
		final Settings settings = follow(home, Settings.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(settings, R.id.emaildetail).equals(email);
			}
		});
		return settings;
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void editProfileJob() throws Exception {
		Settings settings = openSettings();
		assertEquals("Ed", text(settings, R.id.firstnamedetail));

		settings.findViewById(R.id.firstnamelayout).performClick();
		Intent edit = shadowOf(settings).getNextStartedActivity();
		UpdateSettings update = Robolectric.buildActivity(UpdateSettings.class, edit).setup().get();
		type(update, R.id.field_edit_text, "E");
		update.findViewById(R.id.save_btn).performClick();
		assertTrue(latestMessage().startsWith("Invalid first name."));
		type(update, R.id.field_edit_text, "Eddie");
		update.findViewById(R.id.save_btn).performClick();
		waitForMessage("Your info updated successfully.");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(update.isFinishing());
		assertEquals("Eddie", factory().getUserbyEmailID(email).executeBlocking().getFirstName());

		settings.findViewById(R.id.ziplayout).performClick();
		UpdateSettings zip = follow(settings, UpdateSettings.class);
		type(zip, R.id.field_edit_text, "123");
		zip.findViewById(R.id.save_btn).performClick();
		assertEquals("Invalid zip code.", latestMessage());
	}

	@Test
	public void changePasswordJob() throws Exception {
		Settings settings = openSettings();
		settings.findViewById(R.id.changepasswordlayout).performClick();
		ChangePassword change = follow(settings, ChangePassword.class);
		type(change, R.id.old_password_edit_text, "nope123");
		type(change, R.id.new_password_edit_text, "better2");
		type(change, R.id.confirm_password_edit_text, "better2");
		change.findViewById(R.id.submit_btn).performClick();
		waitForMessage("Old password is incorrect.");
		type(change, R.id.old_password_edit_text, "secret1");
		change.findViewById(R.id.submit_btn).performClick();
		waitForMessage("Your password changed successfully.");

		settings.findViewById(R.id.logoutbtn).performClick();
		Login login = follow(settings, Login.class);
		logIn(login, email, "secret1");
		waitForMessage("Incorrect password.");
		logInFromStart(email, "better2");
	}

	@Test
	public void togglesJob() throws Exception {
		Settings settings = openSettings();
		ToggleButton wifi = (ToggleButton) settings.findViewById(R.id.videos_toggle_btn);
		ToggleButton left = (ToggleButton) settings.findViewById(R.id.handed_toggle_btn);
		assertFalse(wifi.isChecked());
		assertFalse(left.isChecked());
		wifi.performClick();
		left.performClick();
		assertEquals("on", GogiApplication.gogiDBAdapter.getStringUserInfo("Download_Videos"));
		assertEquals("on", GogiApplication.gogiDBAdapter.getStringUserInfo("Left_Handed"));

		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(((ToggleButton) again.findViewById(R.id.videos_toggle_btn)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.handed_toggle_btn)).isChecked());
	}
}

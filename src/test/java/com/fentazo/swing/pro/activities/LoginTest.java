/*
 * Runs the account flows against a stub server started before each test. Logging in checks for
 * empty and malformed input before the server rejects a wrong password, then saves the profile.
 * Creating an account fills the form through its dialogs and chooser screens, reaches Dashboard,
 * refuses a repeated email and fails on a reply that is not the service's. Logging out returns to
 * Login, after which the launch screen stops forwarding.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.utils.Utility;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Log in, create an account, log out; each from the start, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void server() throws Exception {
		startServer();
	}

	@Test
	public void logInChecksInputThenSavesTheProfile() throws Exception {
		String email = newEmail();
		String id = register("Ann", "Lee", email, "secret1");
		// The zip code is set on the server so the test can see the login copy the profile into
		// preferences.
		factory().updateUserProfile(id, "Ann", "Lee", "90210", "", "", "0", "0").executeBlocking();

		Login login = (Login) StartTest.launch();
		logIn(login, "", "secret1");
		assertEquals("All fields are mandatory.", dialogMessage());
		// A text without '@' fails the email format check.
		logIn(login, "ann.example.com", "secret1");
		assertEquals("Invalid Email address", dialogMessage());
		logIn(login, email, "wrong12");
		waitForMessage("Incorrect password.");

		logInFromStart(email, "secret1");
		assertEquals("Ann", pref(R.string.prefs_first_name));
		assertEquals("Lee", pref(R.string.prefs_last_name));
		assertEquals("90210", pref(R.string.prefs_zip_code));
		// The stored password is not the typed text.
		assertNotEquals("secret1", pref(R.string.prefs_pwd));
	}

	@Test
	public void createAccount() throws Exception {
		String email = newEmail();
		Login login = (Login) StartTest.launch();
		CreateAccount form = fill(controller(tap(login, R.id.create_new_btn)), email);
		form.findViewById(R.id.create_account_btn).performClick();
		waitUntil(() -> form.isFinishing());
		// Creating an account also finishes the login screen beneath it.
		assertTrue(login.isFinishing());
		follow(shadowOf(form).getNextStartedActivity(), Dashboard.class);
		assertEquals("Cy Jo", pref(R.string.prefs_first_name));
		assertEquals(email, pref(R.string.prefs_email_id));
		assertNotEquals("secret1", pref(R.string.prefs_pwd));

		CreateAccount again = fill(Robolectric.buildActivity(CreateAccount.class).setup(), email);
		again.findViewById(R.id.create_account_btn).performClick();
		waitForMessage("Email address is already registered.");

		// A reply that is not the service's, e.g. a Wi-Fi sign-in page, has no result.
		Files.write(new File(StubServer.contentFolder(), "SWING_PRO/portal.xml").toPath(), "<html><body>Sign in</body></html>".getBytes());
		// The trailing '?' turns whatever path the app adds to SERVER_URL into a query string, so
		// the stub serves the HTML page.
		Utility.SERVER_URL += "/fileservicenew/uploadedfile/SWING_PRO/portal.xml?";
		again.findViewById(R.id.create_account_btn).performClick();
		waitForMessage("Registration failed.");
	}

	/** Fills the form as a user would: birthday from the date dialog, gender and golfer type through ChooseClub. */
	CreateAccount fill(ActivityController<CreateAccount> screen, String email) throws Exception {
		CreateAccount form = screen.get();
		type(form, R.id.first_name, "Cy Jo");
		type(form, R.id.last_name, "Young");
		type(form, R.id.email, email);
		type(form, R.id.password, "secret1");
		type(form, R.id.confirm_password, "secret1");
		form.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in DatePickerDialog, so 4 is May, shown as "May 17, 1980".
		date.updateDate(1980, 4, 17);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("May 17, 1980", text(form, R.id.birthday_date_text));
		ChooseClub gender = follow(tap(form, R.id.choose_gender_layout), ChooseClub.class);
		assertEquals("CHOOSE GENDER", text(gender, R.id.header_text));
		// The chooser opens with the first row checked; tapping row 1 picks Female and closes the
		// chooser.
		assertEquals(0, ((ListView) gender.findViewById(R.id.club_listview)).getCheckedItemPosition());
		tapRow(gender, R.id.club_listview, 1);
		assertTrue(gender.isFinishing());
		tapRow(follow(tap(form, R.id.golpher_layout), ChooseClub.class), R.id.club_listview, 0);
		// Cycling the form's lifecycle brings it back to the front, after which it shows both
		// choices.
		screen.pause().stop().restart().start().resume();
		assertEquals("Female", text(form, R.id.gender_text));
		assertEquals("Amateur Golfer", text(form, R.id.golpher_text));
		return form;
	}

	@Test
	public void logOut() throws Exception {
		String email = newEmail();
		register("Di", "Ross", email, "secret1");
		Dashboard home = logInFromStart(email, "secret1");
		// While the user is logged in, launching the start screen finishes it at once.
		assertTrue(StartTest.launch().isFinishing());

		// Row 3 of the home list is Settings.
		Settings settings = follow(tapRow(home, R.id.home_listview, 3), Settings.class);
		settings.findViewById(R.id.logoutbtn).performClick();
		waitUntil(() -> home.isFinishing());
		assertTrue(settings.isFinishing());
		assertFalse(follow(shadowOf(settings).getNextStartedActivity(), Login.class).isFinishing());
		// After log out the start screen stays open, so the logged-in state has been cleared.
		assertFalse(StartTest.launch().isFinishing());
	}
}

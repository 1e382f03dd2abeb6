/*
 * Checks what the launcher activity does at start. With no login flag it stays open and shows the
 * login fields; with the stored logged-in flag it finishes at once and starts Dashboard. StartApp
 * and TestSupport reuse the launch helper.
 */
package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the manifest's MAIN/LAUNCHER activity, as the home screen would. */
	static Activity launch() throws Exception {
		// Restricting the intent to the app's own package makes resolveActivity pick this app's
		// launcher entry and no other package's.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// setup runs create, start and resume, so the returned activity is already shown, or
		// already finishing if it redirected.
		return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void launcherShowsLogin() throws Exception {
		Activity start = launch();
		assertFalse(start.isFinishing());
		assertNotNull(start.findViewById(R.id.emailEditText));
		assertNotNull(start.findViewById(R.id.passwordEditText));
		assertNotNull(start.findViewById(R.id.create_new_btn));
	}

	@Test
	public void loggedInStartOpensDashboard() throws Exception {
		// The flag is stored before launch because launch runs the whole start-up in one call.
		GogiApplication.putBooleanValue(RuntimeEnvironment.getApplication().getString(R.string.prefs_isLoggedIn), true);
		Activity start = launch();
		assertTrue(start.isFinishing());
		assertEquals(Dashboard.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}

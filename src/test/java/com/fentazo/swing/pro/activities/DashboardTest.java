/*
 * Checks the home list of a logged-in user. Starting from the launch screen with the logged-in
 * flag set, the app reaches Dashboard, whose list has one row per screen. Tapping each row must
 * start that screen's activity, in the order of the array.
 */
package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.activities.tips.PracticeDrills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/** From the start of a logged-in user. */
	@Test
	public void rowsOpenTheirScreens() throws Exception {
		// The flag is set before launch so that the start screen forwards to Dashboard instead of
		// Login.
		GogiApplication.putBooleanValue(RuntimeEnvironment.getApplication().getString(R.string.prefs_isLoggedIn), true);
		Dashboard home = TestSupport.follow(shadowOf(StartTest.launch()).getNextStartedActivity(), Dashboard.class);
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		Class<?>[] screens = { SwingAnalyzer.class, PracticeDrills.class, GolfFitness.class, Settings.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

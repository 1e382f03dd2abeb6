package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.tips.PracticeDrills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void rowsOpenTheirScreens() {
		Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		Class<?>[] screens = { SwingAnalyzer.class, PracticeDrills.class, GolfFitness.class, Settings.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutBroadcastClosesIt() {
		Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
		home.sendBroadcast(new Intent("com.fentazo.swing.pro.LOG_OUT"));
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}
}

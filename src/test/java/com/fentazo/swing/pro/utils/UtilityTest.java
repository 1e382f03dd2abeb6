/*
 * Checks assorted helpers: Utility's validators and date format, ActivityInfo's records kept by
 * name, the connectivity receiver when the network drops, and drawing an AlignedProgressButton
 * built from code.
 */
package com.fentazo.swing.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;

import com.fentazo.swing.pro.customviews.AlignedProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void validators() {
		assertTrue(Utility.validateEmail("abcd@xyz.com"));
		assertFalse(Utility.validateEmail("abcd@xyz"));
		assertFalse(Utility.validateEmail("abcd.xyz.com"));

		// Spaces, commas and periods pass. A single letter, an apostrophe and 51 letters fail.
		assertTrue(Utility.checkNameValidation("Mary Ann, Jr."));
		assertFalse(Utility.checkNameValidation("M"));
		assertFalse(Utility.checkNameValidation("O'Brien"));
		assertFalse(Utility.checkNameValidation(new String(new char[51]).replace('\0', 'a')));

		// True means a special character was found, so digits alone give false.
		assertFalse(Utility.checkspecialCharsForZIPCOde("560001"));
		assertTrue(Utility.checkspecialCharsForZIPCOde("56-001"));

		// The 24-hour 16:30:00 becomes 04:30 PM, with the month abbreviated and the day
		// zero-padded.
		assertEquals("Mar 05, 2013 04:30 PM", Utility.parseDate("2013-03-05 16:30:00"));
	}

	@Test
	public void activityRecordsStayUnderTheirNames() {
		ActivityInfo info = new ActivityInfo();
		ActivityRecord tip = new ActivityRecord(), notes = new ActivityRecord();
		notes.setName(1);
		info.setActivityRecord(notes);
		info.setActivityRecord(tip);
		// Removing under 0 must leave the record named 1 under 1, though the records were added in
		// the other order.
		info.removeActivityRecord(0);
		assertSame(notes, info.getActivityRecord(1));
	}

	@Test
	public void lostConnectionWithoutATaskOfTheAppShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// With no active network, the receiver sees a lost connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new BroadcastReceive().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void buttonBuiltInCodeDraws() {
		// Passes when draw throws nothing for a button made with the context-only constructor.
		new AlignedProgressButton(RuntimeEnvironment.getApplication()).draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
	}
}

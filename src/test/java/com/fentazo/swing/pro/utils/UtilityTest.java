package com.fentazo.swing.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentazo.swing.pro.app.GogiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	@Test
	public void chkStatusFollowsConnectionAndWifiOnlySetting() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		GogiApplication.gogiDBAdapter.insertDefaultUserInfo();

		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(2, Utility.chkStatus(app));

		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		assertEquals(0, Utility.chkStatus(app));
		GogiApplication.gogiDBAdapter.updateStringUserInfo("Download_Videos", "on");
		assertEquals(1, Utility.chkStatus(app));

		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals(0, Utility.chkStatus(app));
	}

	@Test
	public void validators() {
		assertTrue(Utility.validateEmail("abcd@xyz.com"));
		assertFalse(Utility.validateEmail("abcd@xyz"));
		assertFalse(Utility.validateEmail("abcd.xyz.com"));

		assertTrue(Utility.checkNameValidation("Mary Ann, Jr."));
		assertFalse(Utility.checkNameValidation("M"));
		assertFalse(Utility.checkNameValidation("O'Brien"));
		assertFalse(Utility.checkNameValidation(new String(new char[51]).replace('\0', 'a')));

		assertFalse(Utility.checkspecialCharsForZIPCOde("560001"));
		assertTrue(Utility.checkspecialCharsForZIPCOde("56-001"));

		assertEquals("Mar 05, 2013 04:30 PM", Utility.parseDate("2013-03-05 16:30:00"));
	}
}

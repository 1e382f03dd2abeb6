/*
 * Tests that SessionEvents keeps one auth listener per screen. Adding a second settings listener
 * replaces the first, and each screen's success or error call reaches only that screen's listener.
 */
package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;

import com.fentazo.swing.pro.activities.social.SessionEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest {

	static class Recorder implements SessionEvents.AuthListener {
		/**
		 * Each callback appends to this string, so both the order and the number of events show in
		 * one equals check.
		 */
		String events = "";

		public void onAuthSucceed() {
			events += "ok ";
		}

		public void onAuthFail(String error) {
			events += error + " ";
		}
	}

	@Test
	public void eachAddReplacesItsScreensSlot() {
		Recorder staleSettings = new Recorder(), settings = new Recorder(), video = new Recorder();
		SessionEvents.addAuthListener_settings(staleSettings);
		SessionEvents.addAuthListener_settings(settings);
		SessionEvents.addAuthListener_videodiscription(video);

		SessionEvents.onLoginSuccess_settings();
		SessionEvents.onLoginError_setting("Action Canceled");
		SessionEvents.onLoginSuccess_videodiscription();

		// Replaced before any event, the first settings listener hears nothing.
		assertEquals("", staleSettings.events);
		assertEquals("ok Action Canceled ", settings.events);
		assertEquals("ok ", video.events);
	}
}

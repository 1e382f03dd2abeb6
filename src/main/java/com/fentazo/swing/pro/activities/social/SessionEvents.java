/*
 * Relays Facebook login results to one listener slot per calling screen: the settings, swing
 * information and video description screens each register through their own add method, and the
 * matching onLogin method calls that listener. Registering replaces the previous listener in that
 * slot rather than adding to a list. Each dispatch does nothing while its slot is empty, so a
 * result that arrives before any registration is dropped.
 */
package com.fentazo.swing.pro.activities.social;

/**
 * Passes Facebook login outcomes to the listener of the screen that asked. Each screen has one
 * slot; adding a listener replaces the one its previous instance left there.
 */
public class SessionEvents {

	private static AuthListener settingsListener;
	private static AuthListener swingInfoListener;
	private static AuthListener videoDescriptionListener;

	public static void addAuthListener_settings(AuthListener listener) {
		settingsListener = listener;
	}

	public static void addAuthListener_swinginfo(AuthListener listener) {
		swingInfoListener = listener;
	}

	public static void addAuthListener_videodiscription(AuthListener listener) {
		videoDescriptionListener = listener;
	}

	public static void onLoginSuccess_settings() {
		if (settingsListener != null)
			settingsListener.onAuthSucceed();
	}

	public static void onLoginError_setting(String error) {
		if (settingsListener != null)
			settingsListener.onAuthFail(error);
	}

	public static void onLoginSuccess_swinginfo() {
		if (swingInfoListener != null)
			swingInfoListener.onAuthSucceed();
	}

	public static void onLoginError_swinginfo(String error) {
		if (swingInfoListener != null)
			swingInfoListener.onAuthFail(error);
	}

	public static void onLoginSuccess_videodiscription() {
		if (videoDescriptionListener != null)
			videoDescriptionListener.onAuthSucceed();
	}

	public static void onLoginError_videodiscription(String error) {
		if (videoDescriptionListener != null)
			videoDescriptionListener.onAuthFail(error);
	}

	/**
	 * Implemented by each screen's listener; onAuthFail receives the error text passed to the
	 * matching onLoginError method.
	 */
	public static interface AuthListener {
		public void onAuthSucceed();
		public void onAuthFail(String error);
	}

	public static interface LogoutListener {
		public void onLogoutBegin();
		public void onLogoutFinish();
	}
}

// Stand-in for the legacy Facebook Android SDK class com.facebook.android.Facebook (sign-in and Graph API requests); no network.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;

	/** Every request made: its graph path and its parameters (null for a plain GET). */
	public static final List<String> requestPaths = new ArrayList<String>();
	public static final List<Bundle> requestParams = new ArrayList<Bundle>();
	private static int lastId = 0;

	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
	}

	public interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}

	/** Grants a session at once and reports it to the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "token" + (++lastId);
		accessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String request(String graphPath) {
		return request(graphPath, null, "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		requestPaths.add(graphPath);
		requestParams.add(parameters);
		return "{\"id\":\"" + (++lastId) + "\"}";
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}

// Stand-in for the legacy Facebook Android SDK class com.facebook.android.AsyncFacebookRunner; only constructed by the app.
package com.facebook.android;

public class AsyncFacebookRunner {

	public AsyncFacebookRunner(Facebook fb) {
	}
}

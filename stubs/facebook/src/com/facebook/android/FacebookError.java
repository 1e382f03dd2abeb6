// Stand-in for the legacy Facebook Android SDK class com.facebook.android.FacebookError.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}

// Stand-in for the legacy Facebook Android SDK class com.facebook.android.DialogError.
package com.facebook.android;

public class DialogError extends Throwable {
}

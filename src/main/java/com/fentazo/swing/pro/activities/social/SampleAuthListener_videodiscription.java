/*
 * Handles the outcome of a Facebook login asked for by the video description screen. On success it
 * saves the session and starts Share_Facebook_videodiscription with the share state held in static
 * fields at that moment; on failure it shows a message whose OK clears all three share choices.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.fentazo.swing.pro.activities.Settings;
import com.fentazo.swing.pro.activities.VideoDescription;

/**
 * Reacts to the Facebook login started from the video description screen: saves the session and
 * posts the pending share, or tells that the login was canceled.
 */
public class SampleAuthListener_videodiscription implements SessionEvents.AuthListener {

	Activity activity;
	Facebook mFacebook;
	int activitycounter;

	public SampleAuthListener_videodiscription(Context ctx, Facebook mFacebook, int activitycounter) {
		// The context passed in must be an Activity, or this cast throws.
		this.activity = (Activity) ctx;
		this.mFacebook = mFacebook;
		this.activitycounter = activitycounter;
	}

	public void onAuthSucceed() {
		// Saved before posting, so a later SessionStore.restore can pick the session up.
		SessionStore.save(mFacebook, activity);
		new Share_Facebook_videodiscription(activity, mFacebook, Constants.share_Twitter, Settings.twitter,
				Constants.Returnvalue, Constants.VIDEO_ID, activitycounter).execute();
		// Shown at once, while the post is still running in the background.
		Toast.makeText(activity, "Link to facebook Successful.", Toast.LENGTH_SHORT).show();
	}

	public void onAuthFail(String error) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage("Facebook Login Canceled.");
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// The error text is not shown; OK resets all the share choices.
			public void onClick(DialogInterface dialog, int which) {
				VideoDescription.share_FaceBook = false;
				VideoDescription.share_Email = false;
				VideoDescription.share_Twitter = false;
			}
		});
		alertDialog.show();
	}
}

/*
 * Posts a link to the user's Facebook feed on a background thread, with a progress dialog over the
 * swing information screen in the meantime. The result dialog's OK clears the Facebook share
 * choice and then either resumes that screen to go on with a pending Twitter share or shows the
 * swing-saved dialog, whose close button returns to SwingAnalyzer. Every dialog here is attached
 * to the static SwingInformation.swing_information instance, so that screen must still be alive
 * while this task runs.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.android.Facebook;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.SwingAnalyzer;
import com.fentazo.swing.pro.activities.SwingInformation;

import twitter4j.Twitter;

/**
 * Posts the shared link of a newly saved swing to the user's Facebook feed, then goes on to the
 * pending Twitter share or to the swing-saved dialog.
 */
public class Share_Facebook_swinginfo extends AsyncTask<String, Void, Boolean> {

	private ProgressDialog dialog;
	Context mainContext;
	Facebook mFb;
	boolean share_Twitter;
	Twitter twitter;
	String fbURL;
	String Share_Id;
	int Activity_Counter;

	public Share_Facebook_swinginfo(Context context, Facebook mFb, boolean share_Twitter,
			Twitter twitter, String fbURL, String Share_Id, int Activity_Counter) {
		this.mainContext = context;
		this.mFb = mFb;
		this.share_Twitter = share_Twitter;
		this.twitter = twitter;
		this.fbURL = fbURL;
		this.Share_Id = Share_Id;
		this.Activity_Counter = Activity_Counter;
	}

	@Override
	protected void onPreExecute() {
		// Built on the swing information screen rather than on mainContext, so it shows over that
		// screen.
		dialog = new ProgressDialog(SwingInformation.swing_information);
		dialog.setMessage("Processing...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(String... args) {
		try {
			Bundle parameters = new Bundle();
			parameters.putString("message", "");
			parameters.putString("link", fbURL);
			parameters.putString("description", "");
			parameters.putString("name", "Check out what I posted on GOGI");
			// Runs off the main thread because this request is a network call.
			String response = mFb.request("me/feed", parameters, "POST");
			// Only a non-empty response other than "false" counts as success; a thrown exception,
			// for example with no network, also gives false.
			return response != null && !response.equals("") && !response.equals("false");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		dialog.cancel();
		AlertDialog alertDialog = new AlertDialog.Builder(SwingInformation.swing_information).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Facebook");
		alertDialog.setMessage(result ? "You have posted successfully." : "Posting to Facebook failed.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				// Cleared on OK whatever the result, so the Facebook choice is used up once the
				// user has seen the outcome.
				SwingInformation.share_FaceBook = false;
				// Reads the shared flag at tap time, not the share_Twitter passed to the
				// constructor; when a Twitter share is pending, onResumeFlag is set and the
				// screen's onResume is called directly.
				if (Constants.share_Twitter) {
					Constants.onResumeFlag = true;
					SwingInformation.swing_information.onResume();
				} else {
					final Dialog swing_save_dialog = new Dialog(SwingInformation.swing_information);
					swing_save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					swing_save_dialog.setContentView(R.layout.sucess_swingsave_dilog);
					swing_save_dialog.setCancelable(false);
					ImageView cancel_dilog = (ImageView) swing_save_dialog.findViewById(R.id.cancel_dilog);
					cancel_dilog.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							swing_save_dialog.cancel();
							Intent myHome = new Intent(SwingInformation.swing_information, SwingAnalyzer.class);
							// CLEAR_TOP brings back the existing SwingAnalyzer and closes the
							// screens above it, including swing information.
							myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							SwingInformation.swing_information.startActivity(myHome);
						}
					});
					swing_save_dialog.show();
				}
			}
		});
		alertDialog.show();
	}
}

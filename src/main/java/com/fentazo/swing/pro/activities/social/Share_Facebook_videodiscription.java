/*
 * Posts a link to the signed-in user's Facebook feed on a background thread, with a progress
 * dialog that cannot be dismissed shown before the post and an outcome alert shown after it. The
 * constructor stores the session, target URL and related values. doInBackground sends the feed
 * request through mFb and turns the response into a Boolean. onPreExecute and onPostExecute build
 * both dialogs on the static VideoDescription.video_discription rather than the passed context, so
 * that static must hold a live activity whenever this task runs.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.facebook.android.Facebook;
import com.fentazo.swing.pro.activities.VideoDescription;

import twitter4j.Twitter;

public class Share_Facebook_videodiscription extends AsyncTask<String, Void, Boolean> {
	
	public static String notificationread;

	int PollOptionpostion;
	private ProgressDialog dialog;
	String USERID;
	String KEY;
	String pollOptionId;
	String pannelId;
	String Notificationid;
	Twitter twitter;
	Context mainContext;
	public Facebook mFb;
	boolean share_Twitter;
	int Activity_Counter;
	String fbURL;
	String Share_Id;

   public Share_Facebook_videodiscription(Context context,Facebook mFb,boolean share_Twitter,
		   								  Twitter twitter,String fbURL,String Share_Id,int Activity_Counter) {
	   this.mainContext = context;
	   this.mFb = mFb;
	   this.share_Twitter = share_Twitter;
	   this.twitter=twitter;
	   this.fbURL=fbURL;
	   this.Share_Id=Share_Id;
	   this.Activity_Counter=Activity_Counter;
   }
   
   @Override
   protected void onPreExecute() {
       // The progress dialog is attached to the static VideoDescription activity; if that
       // reference is null or its activity has finished, showing the dialog fails before any
       // posting starts.
       dialog = new ProgressDialog(VideoDescription.video_discription);
       dialog.setMessage("Processing...");
       dialog.setIndeterminate(true);
       // Because it cannot be cancelled by the user, the dialog stays up until onPostExecute
       // closes it, whatever the post's outcome.
       dialog.setCancelable(false);
       dialog.show();
   }

   @Override
   protected void onPostExecute(Boolean result) {

   dialog.cancel();
		dialog.cancel();		
		Log.i("onPostExecute","on post email");
		
		// result is false when the post threw or the service gave a null, empty or "false" response.
		AlertDialog alertDialog = new AlertDialog.Builder(VideoDescription.video_discription).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Facebook");
		alertDialog.setMessage(result ? "You have posted successfully." : "Posting to Facebook failed.");
		// The OK listener is empty; clicking the button just closes the alert, and nothing else
		// reacts to the result.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		alertDialog.show();
  }

@Override
protected Boolean doInBackground(String... args) {
	try {
		
		final String[] permissions = new String[]{"offline_access",
                "publish_stream", "user_photos", "publish_checkins",
                "photo_upload"};
				try {
					System.out.println("FB link---"+fbURL);
					// The result of this profile request is not kept; if it throws, for example on
					// a network failure, the catch below returns false and the feed post is never
					// attempted.
					mFb.request("me");
	                Bundle parameters = new Bundle();
	                String link_url="<a href=\"" + fbURL + "\">Check out what I posted on GOGI</a>";
	                String Link = Html.fromHtml(link_url).toString();
	                parameters.putString("message", "");
	                // The raw fbURL goes into "link", so the feed shows that URL with the fixed
	                // "name" text as its title.
	                parameters.putString("link",fbURL);
	                parameters.putString("description", "");
	                parameters.putString("name", "Check out what I posted on GOGI");
					// Only "link" and "name" carry content; "message" and "description" are sent
					// as empty strings. A null, empty or "false" response counts as a failure.
					String response = mFb.request("me/feed", parameters, "POST");			                
	                if (response == null || response.equals("") ||
	                        response.equals("false")) {
	                    Log.v("Error", "Blank response");
	                    return false;
	                }
	                return true;
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from either request ends here, so onPostExecute receives false
					// and shows the failure message.
					return false;
				}
		
			
	  } catch (Exception e) {
	  Log.e("log_tag", "Error converting result " + e.toString());
  }
	return false;
  
}




  }

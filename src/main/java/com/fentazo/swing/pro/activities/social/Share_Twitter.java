/*
 * Posts one status update through an already authorized twitter4j client on a background thread.
 * The status text ends with the current date from Date.toLocaleString, so each run sends different
 * text. A TwitterException is caught and shown to the user as a toast on the main thread, and
 * nothing is logged for it.
 */
package com.fentazo.swing.pro.activities.social;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.Facebook;

import java.util.Date;

import twitter4j.Twitter;
import twitter4j.TwitterException;

public class Share_Twitter extends AsyncTask<String, Void, Boolean> {

	Twitter twitter;
	Context mainContext;
	public Facebook mFb;
	boolean share_Twitter;

   /**
    * Only the context and the client are set here; mFb and share_Twitter keep their defaults of
    * null and false.
    */
   public Share_Twitter(Context context, Twitter twitter ) {
	   this.mainContext = context;
	   this.twitter=twitter;
   }
   

@Override
protected Boolean doInBackground(String... args) {
		try {
			twitter.updateStatus("Testing to tweet through Android App twice111"+new Date().toLocaleString());
			Log.i("twitt success","twitt success");
		} catch (TwitterException e) {
			// Toasts must be shown on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// mainContext is captured for the toast, so it must still be usable when the
					// posted runnable runs.
					Toast.makeText(mainContext, "Tweet error, try again later", Toast.LENGTH_SHORT).show();
				}
			});
		}
	return null;
  
}




  
  }

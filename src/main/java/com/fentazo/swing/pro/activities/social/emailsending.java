/*
 * Starts an ACTION_SEND intent carrying a link as plain text, wrapped in an AsyncTask that shows a
 * progress dialog the user cannot dismiss around the launch. The link passed to the constructor as
 * ReturnValue is put into an HTML anchor and converted with Html.fromHtml, so the body is styled
 * text. onPostExecute closes the dialog, shows a toast if the launch threw, and clears
 * VideoDescription.share_Email either way.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.fentazo.swing.pro.activities.VideoDescription;

public class emailsending extends AsyncTask<String, Void, Boolean> {
	
	public static String notificationread;

	int PollOptionpostion;
	private ProgressDialog dialog;
	String USERID;
	String KEY;
	String pollOptionId;
	String pannelId;
	String Notificationid;
	String ReturnValue;
	Context mainContext;

   public emailsending(Context context,String ReturnValue) {
	   this.mainContext = context;
	   this.ReturnValue=ReturnValue;
   }
   
   @Override
   protected void onPreExecute() {
       dialog = new ProgressDialog(mainContext);
       dialog.setMessage("Processing...");
       dialog.setIndeterminate(true);
       dialog.setCancelable(false);
       dialog.show();
   }

   @Override
   protected void onPostExecute(Boolean result) {

   dialog.cancel();
		Log.i("onPostExecute","on post email");	
		// result is false only when building or starting the intent threw in doInBackground.
		if (!result)
			Toast.makeText(mainContext, "The email app could not be opened.", Toast.LENGTH_SHORT).show();
		VideoDescription.share_Email=false;
  }

@Override
protected Boolean doInBackground(String... args) {
	try {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
	
		// EXTRA_EMAIL gets a one-element array holding an empty string, and CC and BCC are set as
		// empty strings, so no addresses are filled in.
		String aEmailList[] = {""}; 
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList); 
	
		emailIntent.putExtra(android.content.Intent.EXTRA_CC,""); 
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC,""); 
				
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "GOGI Swing Video");
		emailIntent.setType("text/plain");
		String link_url="Check out what I posted on GOGI  <br/><br/><a href=\"" + ReturnValue + "\">" + ReturnValue + "</a>";
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(link_url) );
			
		
		// mainContext should be an Activity, because no FLAG_ACTIVITY_NEW_TASK is set; a failure
		// is logged and reported to onPostExecute.
		mainContext.startActivity(emailIntent);
	  } catch (Exception e) {
	  Log.e("log_tag", "Error converting result " + e.toString());
	  return false;
  }
	return true;
  
}




  
  }

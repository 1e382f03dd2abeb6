/*
 * Full-screen dialog that loads a Twitter authorization page in a WebView with JavaScript enabled
 * and reports the outcome through a TwitterAuthListener. When navigation reaches a URL starting
 * with TwitterApp.CALLBACK_URL, that URL goes to onComplete and the dialog closes. A load error
 * goes to onError and also closes it. A spinner is shown while each page loads. The close button
 * cancels sign-in, clears Constants.share_Twitter, and shows a follow-up alert whose action
 * depends on the class of the creating context. The back key does nothing.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.SwingAnalyzer;
import com.fentazo.swing.pro.activities.SwingInformation;
import com.fentazo.swing.pro.activities.VideoDescription;

 public final class TwitterDialog extends Dialog implements android.view.View.OnClickListener {
	 
        private final TwitterAuthListener listener;
        private final String url;
        private WebView webView;
        private ProgressDialog spinner;
        ImageView close_btn;
        /**
         * Holds the creating context's Class.toString(), for example "class
         * com.fentazo.swing.pro.activities.SwingInformation", and onClick compares against it.
         */
        String context_class;
        private boolean progressDialogRunning=false;

        public TwitterDialog(Context context, String url,TwitterAuthListener listener) {
                super(context);
                this.url =url;
                this.listener = listener;

                context_class = context.getClass().toString();
                
                // The layout is set in the constructor so that the findViewById calls below
                // already find the WebView and close button before onCreate runs.
                setContentView(R.layout.twitercustom_dialog);
                
                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                params.height = WindowManager.LayoutParams.FILL_PARENT;
                params.width = WindowManager.LayoutParams.FILL_PARENT;
	            this.getWindow().setAttributes(params);	            
	            this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
	            // The window is transparent, so only the layout's own background shows.
	            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            
	            webView=(WebView) findViewById(R.id.web_view);
	            
	            close_btn = (ImageView) findViewById(R.id.cancel_dilog);
	        	
	        	close_btn.setOnClickListener(this);
	            
	            webView.setVerticalScrollBarEnabled(false);
	            webView.setHorizontalScrollBarEnabled(false);
	            // All navigation goes through TwitterWebViewClient, which decides which URLs load
	            // and fires the listener.
	            webView.setWebViewClient(new TwitterWebViewClient());
	            webView.getSettings().setJavaScriptEnabled(true);
	        
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                
                // The spinner is created here, before loadUrl below; the client's onPageStarted
                // calls spinner.show(), so starting the load first could hit a null spinner.
                spinner=new ProgressDialog(getContext());
                
                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                params.height = WindowManager.LayoutParams.FILL_PARENT;
	            this.getWindow().setAttributes(params);	            
	            this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
	            
	            spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            spinner.setMessage("Loading...");
	            // Loading starts only when the dialog is created, that is on its first show, not
	            // when it is constructed.
	            webView.loadUrl(url);
                
	            
	    
}
        
        

        @Override
        protected void onStop() {
                // Clears the loading flag when the dialog stops, because onPageFinished may not
                // run after the dialog is gone.
                this.progressDialogRunning = false;
                super.onStop();
        }

        /**
         * The empty body overrides the default, which would dismiss the dialog, so back cannot
         * abandon sign-in.
         */
        @Override
        public void onBackPressed() {

        	
        }
        
        
             
        
        
        @Override
        public void onClick(View v) {
        	if(v == close_btn)
        	{
        		// Clearing this shared flag records that sharing to Twitter was abandoned; it is
        		// cleared before any alert is shown.
        		Constants.share_Twitter=false;
        		dismiss();
        		
        		// Matches only when the dialog was built from exactly SwingInformation, because a
        		// subclass's name would differ; any other context takes the else branch.
        		if(context_class.equalsIgnoreCase("class com.fentazo.swing.pro.activities.SwingInformation"))
        		{
        			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        			alertDialog.setMessage("Twitter Login Canceled...");
        			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// After OK, a success dialog is built on SwingInformation's static
							// activity and dialog fields, so both must be set at that point.
							SwingInformation.swing_save_dialog = new Dialog(SwingInformation.swing_information);
							SwingInformation.swing_save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							SwingInformation.swing_save_dialog.setContentView(R.layout.sucess_swingsave_dilog);
							SwingInformation.swing_save_dialog.setCancelable(false);
							
							android.widget.ImageView cancel_dilog = (ImageView) SwingInformation.swing_save_dialog.findViewById(R.id.cancel_dilog);
							cancel_dilog.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									
									SwingInformation.swing_save_dialog.cancel();
									
									Intent i = new Intent(SwingInformation.swing_information,SwingAnalyzer.class);
									// With CLEAR_TOP, if SwingAnalyzer is already in the task, the
									// activities above it are finished instead of a new copy being
									// stacked.
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								    SwingInformation.swing_information.startActivity(i);
								    
								}
							});
							SwingInformation.swing_save_dialog.show();
						}
					});
        			alertDialog.show();
        		}
        		else
        		{
        			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        			alertDialog.setMessage("Twitter Login Canceled.");
        			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// In every other context, OK clears all three VideoDescription share
							// flags, not only the Twitter one.
							VideoDescription.share_FaceBook=false;
							VideoDescription.share_Email=false;
							VideoDescription.share_Twitter=false;
							
						}
					});
        			alertDialog.show();
        		}
        		
        	}
        	
        }

  private class TwitterWebViewClient extends WebViewClient {
                @Override

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A match hands the full callback URL to the listener, and returning true
                        // keeps the WebView from loading it.
                        if(url.startsWith(TwitterApp.CALLBACK_URL) )
                        {
                        	listener.onComplete(url);
                        	TwitterDialog.this.dismiss();
                        	return true;
                        }
                        else if (url.startsWith("authorize")) {
                                return false;
                        }
                        return true;
                }
                
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                	super.onReceivedError(view, errorCode, description, failingUrl);
                    // The listener is told first and the dialog then closes, so listener code runs
                    // while the dialog is still showing.
                    listener.onError(description);
                    TwitterDialog.this.dismiss();

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The spinner is shown again on every page start, including redirects, and
                    // hidden on each finish.
                    spinner.show();
                    progressDialogRunning = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressDialogRunning = false;
                    spinner.dismiss();
                }
             
        
}

}

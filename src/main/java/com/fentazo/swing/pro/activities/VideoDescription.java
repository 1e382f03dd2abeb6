/*
 * Shows one recorded swing video's details and thumbnail, and lets the user play it, upload it,
 * share it by email, Facebook or Twitter, or delete it from the phone, the server or both. The
 * video record comes from MySwings.videoDetail or from the saved instance state. loadCursor reads
 * the local uploaded-video table to set uploadCount and videoID, and these two values gate sharing
 * and server deletion. Share and delete clicks send SOAP requests through the injected
 * SwingProRequestFactory, and two observers finish the work once the server answers. Static share
 * flags choose which channel the share observer serves and carry state across the Twitter and
 * Facebook login round trips.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.activities.social.SampleAuthListener_videodiscription;
import com.fentazo.swing.pro.activities.social.SessionEvents;
import com.fentazo.swing.pro.activities.social.SessionStore;
import com.fentazo.swing.pro.activities.social.Share_Facebook_videodiscription;
import com.fentazo.swing.pro.activities.social.TwitterApp;
import com.fentazo.swing.pro.activities.social.TwitterAuthListener;
import com.fentazo.swing.pro.activities.social.emailsending;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.domain.ShareMedia;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.fentazo.swing.pro.utils.VideoUpload;
import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import twitter4j.TwitterException;
import twitter4j.TwitterStream;
import twitter4j.auth.RequestToken;

/**
 * Also serves as the click listener for the back, upload, share, delete, thumbnail and play views,
 * all dispatched by view id in onClick.
 */
public class VideoDescription extends RoboActivity implements
		OnClickListener {
	@InjectView(R.id.back_btn)
	Button back_btn;
	@InjectView(R.id.upload_gogi_btn)
	Button uploadGogi_btn;
	@InjectView(R.id.share_btn)
	Button share_btn;
	@InjectView(R.id.delete_btn)
	Button delete_btn;
	@InjectView(R.id.clubType_text)
	TextView clubType_text;
	@InjectView(R.id.userName_text)
	TextView userName_text;
	@InjectView(R.id.cameraAngle_text)
	TextView cameraAngle_text;
	@InjectView(R.id.notes_text)
	TextView notes_text;
	@InjectView(R.id.videoName_text)
	TextView videoName_text;
	@InjectResource(R.drawable.progress_spinner)
	Drawable progress_spinner;
	@InjectView(R.id.play_video_image)
	RelativeLayout videoThumbnail_img;
	@InjectView(R.id.play_video_img_playbtn)
	ImageView play_video_img_playbtn;
	Uri uri;
	/**
	 * Static reference to the running instance, set in onCreate; the Twitter login-cancel dialog
	 * uses it to start Dashboard, and tweetWithValidAuth uses it to build its success alert.
	 */
	public static VideoDescription video_discription = null;
	/**
	 * Channel flags that shareMediaObserver checks in the order email, Facebook, Twitter; each
	 * share-dialog handler sets exactly one of them to true before sending its request.
	 */
	public static boolean share_FaceBook = false;
	public static boolean share_Email = false;
	/**
	 * Only tweetWithValidAuth clears share_Twitter, and while it stays true every onResume sends
	 * the Twitter share request again.
	 */
	public static boolean share_Twitter = false;
	private static TwitterStream twitterStream;
	public Dialog dialog, share_dialog;
	public AlertDialog alert;
	Utility util;
	boolean isOnLine;
	String userID;
	ProgressDialog progressDialog, progressDialog_share;
	/**
	 * Local path of the video; it is the key for every database lookup, thumbnail and deletion on
	 * this screen.
	 */
	String file_path;
	VideoDetails videoDetail;
	/**
	 * Number of uploaded-video rows for file_path; a non-zero count marks the video as on the
	 * server, which enables sharing and the server delete option.
	 */
	int uploadCount;
	/**
	 * Column 1 of the uploaded-video row, sent as the media id with every share request.
	 */
	String videoID;
	Cursor videoCursor;
	@Inject
	SwingProRequestFactory videoRequest;
	private static SharedPreferences mSharedPreferences;
	private Activity mActivity;
	/* TWITTER */
	TwitterApp twitter;
	Bitmap videoThumbnail;
	/* twitter */
	boolean isTweeter = false;
	String verifier;
	private static RequestToken requestToken;
	public static ArrayList<VideoDetails> shapeAttributes;
	private String[] mPermissions;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	private Facebook mFb;
	private Handler mHandler;
	private SessionListener mSessionListener = new SessionListener();
	/**
	 * Passed unchanged to the Facebook auth listener and to the Facebook share task.
	 */
	int Activity_Counter = 1;
	
	/**
	 * Choices from the delete dialog's two check boxes; both are reset to false each time the
	 * dialog opens and are read by its Yes button.
	 */
	boolean Delete_Phone=false;
	boolean Delete_Gogi=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_description);
		// A permit-all thread policy lets disk and network work on the main thread pass StrictMode
		// checks instead of being flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);

		mSharedPreferences = getSharedPreferences(
				Constants.PREFERENCE_NAME, MODE_PRIVATE);
		// Create a new Facebook object using the app ID
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		// Set the Session Listener for callback
		SessionEvents
				.addAuthListener_videodiscription(new SampleAuthListener_videodiscription(this,
						mFacebook, Activity_Counter));
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);

		// Restores any saved Facebook session, so that isSessionValid in the share path can skip
		// the login dialog.
		SessionStore.restore(mFacebook, this);

		video_discription = this;
		userID = GogiApplication.getStringValue(getResources().getString(R.string.prefs_user_id));
		// The static detail from MySwings takes priority over saved state; one of the two must be
		// present, because the next statement reads its file path.
		if (MySwings.videoDetail != null)
			videoDetail = MySwings.videoDetail;
		else if (savedInstanceState != null)
			videoDetail=(VideoDetails)savedInstanceState.getSerializable("video_detail");
		
		file_path = videoDetail.getFilePath();
		
		util = new Utility();
		// Main progress dialog, shown while a server deletion runs and dismissed by
		// deleteMediaObserver.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.progress_dialog_msg));
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminateDrawable(progress_spinner);
		progressDialog.setCancelable(true);

		setValues();

		setViewOnClickListener();
		// This value is cached here, but the upload and delete clicks check connectivity again
		// before they act.
		isOnLine = Utility.isOnline(this);
		twitter = new TwitterApp(this, Constants.CONSUMER_KEY,
				Constants.CONSUMER_SECRET);

		// On login success the listener tweets the link held in Constants.Returnvalue; on failure
		// it shows a toast and drops the stored access token. The Twitter branch of
		// shareMediaObserver later replaces both the client and the listener.
		twitter.setListener(new TwitterAuthListener() {
			@Override
			public void onError(String value) {
				Toast.makeText(VideoDescription.this, "Login Failed..",
						Toast.LENGTH_LONG).show();
				Log.e("TWITTER", value);
				twitter.resetAccessToken();
			}

			@Override
			public void onComplete(String value) {
				tweetWithValidAuth(Constants.Returnvalue, twitter);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate rebuild the screen from saved state when MySwings.videoDetail is null
		// after the activity is recreated.
		outState.putSerializable("video_detail",videoDetail);
	}

	/**
	 * After a successful login, saves the session held in mFb, which the Facebook share branch
	 * sets to mFacebook; login failures are ignored.
	 */
	private class SessionListener implements SessionEvents.AuthListener {

		@Override
		public void onAuthSucceed() {
			SessionStore.save(mFb, getApplicationContext());
		}

		@Override
		public void onAuthFail(String error) {

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A true share_Twitter means tweetWithValidAuth has not run since a Twitter share was
		// chosen, so the same request as the Twitter handler is sent again and shareMediaObserver
		// repeats the post or the login.
		if (share_Twitter) {
			try {

				progressDialog_share = ProgressDialog.show(
						VideoDescription.this, "", "Please wait...");
				videoRequest.shareMedia("2", userID, videoID, "2")
						.execute(shareMediaObserver);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}
		// Refreshes uploadCount and videoID from the database each time the screen returns to the
		// foreground.
		loadCursor();
		// The list is replaced rather than appended to on every resume, so it holds only this
		// video's shapes.
		shapeAttributes=new ArrayList<VideoDetails>();
		
		// The query must return at least one row, because the first row is read before any check;
		// the loop runs only when that row's type column is not empty.
		Cursor shapesCursor=GogiApplication.gogiDBAdapter.fetchVideoShapes(videoDetail.getUserName(),videoDetail.getFileName());
		shapesCursor.moveToFirst();
		if(!shapesCursor.getString(0).equals(""))
		{
			do
			{
				VideoDetails shapeDetails=new VideoDetails();
				ArrayList<Float> shapeProperties=new ArrayList<Float>();
				// Column 0 holds the type and column 7 the colour. A "line" (in any letter case)
				// keeps four floats from columns 1 to 4, and any other type keeps three floats
				// from columns 5, 6 and 8, in that order, so a circle row yields [col5, col6,
				// col8].
				shapeDetails.setShapeType(shapesCursor.getString(0));
				shapeDetails.setShape_color(shapesCursor.getInt(7));
				if(shapesCursor.getString(0).equalsIgnoreCase("line"))
				{
				shapeProperties.add(shapesCursor.getFloat(1));
				shapeProperties.add(shapesCursor.getFloat(2));
				shapeProperties.add(shapesCursor.getFloat(3));
				shapeProperties.add(shapesCursor.getFloat(4));
				}
				else
				{
					shapeProperties.add(shapesCursor.getFloat(5));
					shapeProperties.add(shapesCursor.getFloat(6));
					shapeProperties.add(shapesCursor.getFloat(8));
				}

				
				shapeDetails.setShapeProperties(shapeProperties);
				
				shapeAttributes.add(shapeDetails);
			}while(shapesCursor.moveToNext());
		}
		shapesCursor.close();
	}

	/*
	 * Fills the video name, summary details and notes of the video record
	 * and sets the video thumbnail as background.
	 */
	private void setValues() {
		String delimeter = "--";

		// Only the part before the first "--" is shown: a file name "drive--cam1" shows "drive",
		// and a name without "--" shows in full.
		videoName_text.setText(videoDetail.getFileName().split(delimeter)[0]);
		userName_text.setText(videoDetail.getUserName());
		clubType_text.setText(videoDetail.getClubName());
		cameraAngle_text.setText(videoDetail.getCamerAngle());
		notes_text.setText(videoDetail.getNotes());

		// The thumbnail is built from the video file itself at MINI_KIND size, so file_path must
		// be set before setValues runs.
		videoThumbnail = ThumbnailUtils.createVideoThumbnail(file_path, MediaStore.Video.Thumbnails.MINI_KIND);
		videoThumbnail_img.setBackgroundDrawable(new BitmapDrawable(
				videoThumbnail));

	}

	/**
	 * Handles the server's answer to every share request; the channel flag set by the click
	 * decides what is done with the returned link value.
	 */
	private SOAP11Observer<ShareMedia> shareMediaObserver = new SOAP11Observer<ShareMedia>() {

		@Override
		public void onException(Request<ShareMedia, SOAP11Fault> request,
				SOAPException exception) {
			// Both dismiss paths assume progressDialog_share was shown by the click or onResume
			// call that sent the request.
			System.out.println("SOAP Exception" + request.getException());
			if (progressDialog_share.isShowing())
				progressDialog_share.dismiss();
			util.showDialog(VideoDescription.this, alert, "Sharing failed, please try again.");
		}

		@Override
		public void onCompletion(Request<ShareMedia, SOAP11Fault> request) {
			// A failed request comes here with no result, after onException has reported it.
			if (request.getResult() == null)
				return;
			// Both the progress dialog and the share dialog close before any channel runs, so a
			// login or email screen opens with nothing in front of it.
			if (progressDialog_share.isShowing())
				progressDialog_share.dismiss();
			if (share_dialog != null && share_dialog.isShowing())
				share_dialog.dismiss();
			// The email path stores the returned value in Constants.Returnvalue, as the other two
			// paths also do, and then runs the emailsending task with it.
			if (share_Email) {

				share_Email = false;

				ShareMedia shareResponse = request.getResult();

				String Returnvalue = shareResponse.getReturnValue();
				Constants.Returnvalue = Returnvalue;
				emailsending emailing = new emailsending(VideoDescription.this, Returnvalue);
				emailing.execute();

			} else if (share_FaceBook) {

				share_FaceBook = false;
				// These permissions are used only when no valid session exists and the login
				// dialog is forced.
				final String[] permissions = { "offline_access",
						"publish_stream", "user_photos", "publish_checkins",
						"photo_upload" };

				ShareMedia shareResponse = request.getResult();
				Constants.Returnvalue = shareResponse.getReturnValue();

				System.out.println("in side share fb#####");
				/* TO FACEBOOK */
				mActivity = VideoDescription.this;
				mFb = mFacebook;
				mPermissions = permissions;
				mHandler = new Handler();
				// With a valid session, the share task posts at once. Otherwise authorize opens
				// the login dialog, and its result comes back through onActivityResult and
				// LoginDialogListener_videodiscription to the listener registered in onCreate.
				if (mFacebook.isSessionValid()) {
					try {
						new Share_Facebook_videodiscription(
								VideoDescription.this, mFacebook,
								Constants.share_Twitter, Settings.twitter,
								Constants.Returnvalue, videoID,
								Activity_Counter).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					share_FaceBook = false;
					mFb.authorize(mActivity, permissions, Facebook.FORCE_DIALOG_AUTH,
							new LoginDialogListener_videodiscription());
				}
			} else if (share_Twitter) {
				// This clears Constants.share_Twitter; the class's own share_Twitter stays true
				// until tweetWithValidAuth runs.
				Constants.share_Twitter = false;
				// TO TWITTER
				ShareMedia shareResponse = request.getResult();

				Constants.Returnvalue = shareResponse.getReturnValue();

				// A new client and listener are built for each Twitter share. With a stored token
				// the tweet goes out at once; otherwise authorize starts the login, and the
				// listener's onComplete tweets. A failed login shows an alert whose OK button
				// returns to Dashboard and clears the activities above it.
				twitter = new TwitterApp(VideoDescription.this,
						Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
				twitter.setListener(new TwitterAuthListener() {

					@Override
					public void onError(String value) {
						AlertDialog alert = new AlertDialog.Builder(
								VideoDescription.this).create();
						alert.setMessage("Twitter Login Canceled.");
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										share_FaceBook = false;
										Intent dashboardIntent = new Intent(
												video_discription,
												Dashboard.class);
										dashboardIntent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										video_discription
												.startActivity(dashboardIntent);

									}
								});
						alert.show();
						twitter.resetAccessToken();
					}

					@Override
					public void onComplete(String value) {
						tweetWithValidAuth(Constants.Returnvalue, twitter);
					}
				});

				if (twitter.hasAccessToken()) {
					tweetWithValidAuth(Constants.Returnvalue, twitter);
				} else {
					twitter.authorize();
				}

			}
		}
	};

	/**
	 * Handles the server deletion for both the server-only choice and the phone-and-server choice
	 * in the delete dialog.
	 */
	private SOAP11Observer<ShareMedia> deleteMediaObserver = new SOAP11Observer<ShareMedia>() {

		@Override
		public void onException(Request<ShareMedia, SOAP11Fault> request,
				SOAPException exception) {
			System.out.println("error is here" + request.getException());
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			util.showDialog(VideoDescription.this, alert,
					"Video Deletion Failed.");
		}

		@Override
		public void onCompletion(Request<ShareMedia, SOAP11Fault> request) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// A null result, as after onException, throws on getErrorCode; it is caught below and
			// only prints a message.
			try {
				ShareMedia updateResponse = request.getResult();

				// An error code of 0 counts as success: the uploaded record is dropped, the upload
				// button shows again, and OK on the alert closes the screen. Any other code only
				// reports failure and leaves the local records as they are.
				int errorCode = updateResponse.getErrorCode();
				
				if (errorCode == 0) {
					GogiApplication.gogiDBAdapter.deleteUploadedVideo(file_path);
					final AlertDialog alert = new AlertDialog.Builder(
							VideoDescription.this).create();
					alert.setMessage("Video Deleted Successfully.");
					alert.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alert.cancel();
									finish();
								}
							});
					alert.show();
					uploadGogi_btn.setVisibility(View.VISIBLE);
				} else
					util.showDialog(VideoDescription.this, alert,
							"Video Deletion Failed.");
			} catch (NullPointerException e) {
				System.out.println("Error occured!!!!");
			}
		}
	};

	/**
	 * The thumbnail and its play button get the same listener and open the same player screen.
	 */
	private void setViewOnClickListener() {
		back_btn.setOnClickListener(this);
		uploadGogi_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		videoThumbnail_img.setOnClickListener(this);
		play_video_img_playbtn.setOnClickListener(this);
	}

	/**
	 * Closes any earlier cursor before replacing it, so only one stays open; the new cursor is
	 * kept open because the delete handlers read its first row again.
	 */
	public void loadCursor() {
		if (videoCursor != null)
			videoCursor.close();
		videoCursor = GogiApplication.gogiDBAdapter
				.fetchUploadedVideo(file_path);

		// With zero rows, videoID and the upload button's visibility stay as they were.
		uploadCount = videoCursor.getCount();
		if (uploadCount != 0 && videoCursor != null) {

			uploadGogi_btn.setVisibility(View.INVISIBLE);
			videoCursor.moveToFirst();
			// With several rows, videoID ends up as column 1 of the last row, while deletion uses
			// the first row; with a single row the two match.
			do {
				videoID = videoCursor.getString(1);
			} while (videoCursor.moveToNext());
		}
	}

	

	/*
	 * CLICK LISTENER FOR ALL BUTTONS
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Both cases pass the path and the my_swings flag to SaveVideoImage.
		case R.id.play_video_image:
			Intent intent = new Intent(this, SaveVideoImage.class);
			Log.e("File Path", file_path);
			intent.putExtra("file_path", file_path);
			intent.putExtra("my_swings", true);
			startActivity(intent);
			break;
		case R.id.play_video_img_playbtn:

			Intent playIntent = new Intent(this, SaveVideoImage.class);
			playIntent.putExtra("file_path", file_path);
			playIntent.putExtra("my_swings", true);
			startActivity(playIntent);
			break;
		case R.id.upload_gogi_btn:
			// Connectivity is checked again here, since the value cached in onCreate was taken
			// when the screen opened.
			isOnLine = Utility.isOnline(this);
			if (isOnLine) {

				new VideoUpload(this, file_path, videoRequest, progress_spinner,
						uploadGogi_btn, videoDetail.getFileName()).execute();

			} else {
				util.showDialog(
						this,
						alert,
						"You need to be connected to internet to upload your video to your GOGI profile.A local copy has been saved under my swing and can be uploaded when you have internet connectivity.");
			}

			break;
		case R.id.share_btn:
			// Reloaded so uploadCount and videoID match the database; sharing needs an uploaded
			// record because every request sends videoID.
			loadCursor();
			if (uploadCount != 0) {

				share_dialog = new Dialog(VideoDescription.this);
				share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				share_dialog.setContentView(R.layout.share_dialog_layout);
				share_dialog.setCancelable(true);
				ImageView dialogButton = (ImageView) share_dialog
						.findViewById(R.id.cancel_dilog);

				dialogButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						share_dialog.cancel();
					}
				});

				Button email_checkbox = (Button) share_dialog
						.findViewById(R.id.email_checkbox);
				Button facebook_checkbox = (Button) share_dialog
						.findViewById(R.id.facebook_checkbox);
				Button twitter_checkbox = (Button) share_dialog
						.findViewById(R.id.twitter_checkbox);

				// Each channel handler sets one flag and clears the other two before its request,
				// so shareMediaObserver takes that branch. The handlers differ only in the first
				// argument: "6" for email, "1" for Facebook, "2" for Twitter.
				email_checkbox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						share_Email = true;
						share_FaceBook = false;
						share_Twitter = false;
						progressDialog_share = ProgressDialog.show(
								VideoDescription.this, "", "Please wait...");
						videoRequest.shareMedia("6", userID, videoID, "2")
								.execute(shareMediaObserver);
					}
				});
				facebook_checkbox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						share_Email = false;
						share_FaceBook = true;
						share_Twitter = false;
						progressDialog_share = ProgressDialog.show(
								VideoDescription.this, "", "Please wait...");

						videoRequest.shareMedia("1", userID, videoID, "2")
								.execute(shareMediaObserver);
					}
				});

				twitter_checkbox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						share_Email = false;
						share_FaceBook = false;
						share_Twitter = true;
						progressDialog_share = ProgressDialog.show(
								VideoDescription.this, "", "Please wait...");

						videoRequest.shareMedia("2", userID, videoID, "2")
								.execute(shareMediaObserver);

					}
				});

				share_dialog.show();
			} else {
				util.showDialog(VideoDescription.this, alert,
						"Upload video to GOGI first.");
			}
			break;
		case R.id.delete_btn:
		{
			// Reloaded so uploadCount decides whether the server option can be ticked, and
			// connectivity is checked again as on the upload click.
			loadCursor();
			isOnLine = Utility.isOnline(this);
			// A new dialog is built on every click, so its listeners always refer to the current
			// uploadCount and isOnLine values.
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.delete_dialog_layout);
			// Reset so that choices from an earlier opening of the dialog do not carry over.
			Delete_Phone = Delete_Gogi = false;
			dialog.setCancelable(true);
			ImageView cancel_img = (ImageView) dialog
					.findViewById(R.id.cancel_dilog);
			cancel_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			Button deleteYes = (Button) dialog.findViewById(R.id.deleteYes);
			Button deleteNo = (Button) dialog.findViewById(R.id.deleteNo);
			CheckBox delete_phone = (CheckBox) dialog.findViewById(R.id.delete_phone);
			
			final CheckBox delete_gogi = (CheckBox) dialog.findViewById(R.id.delete_gogi);
			// The server option stays disabled and unclickable unless the video has an uploaded
			// record.
			delete_gogi.setEnabled(false);
			delete_gogi.setClickable(false);
			if (uploadCount != 0) {

				delete_gogi.setEnabled(true);
				delete_gogi.setClickable(true);
			}
			// The two listeners copy each box's checked state into Delete_Phone and Delete_Gogi.
			delete_phone.setOnCheckedChangeListener
			(
			new CompoundButton.OnCheckedChangeListener() 
			{
	
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
		        {
		        	if(isChecked)
		        	{
		        		Delete_Phone=true;
		        	}
		        	else
		        	{
		        		Delete_Phone=false;
		        	}
		        }
			}
			);
			delete_gogi.setOnCheckedChangeListener
			(
			new CompoundButton.OnCheckedChangeListener() 
			{   
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
		        {
		        	if(isChecked)
		        	{
		        		Delete_Gogi=true;
		        	}
		        	else
		        	{
		        		Delete_Gogi=false;
		        	}
		        }
			}
			);
			deleteYes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					
					// Phone only: the file and both local records are removed at once with no
					// network call, and the screen closes after OK.
					if(Delete_Phone==true && Delete_Gogi==false)
					{
						dialog.dismiss();
						File delete_file = new File(file_path);
						delete_file.delete();

						GogiApplication.gogiDBAdapter.deleteUploadedVideo(file_path);
						GogiApplication.gogiDBAdapter.deleteVideo(file_path);
						final AlertDialog alert = new AlertDialog.Builder(
								VideoDescription.this).create();
						alert.setMessage("Video Deleted Successfully.");
						alert.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										alert.cancel();
										finish();
									}
								});
						alert.show();
						
					}
					else if(Delete_Phone==true && Delete_Gogi==true)
					{
						dialog.dismiss();
						
						if (uploadCount != 0)
						{
							// isOnLine holds the value checked when the dialog opened. Offline,
							// nothing is deleted; the uploaded record goes when the server confirms.
							if (isOnLine)
							{
								// Phone and server: the file and the local video record are
								// removed before the server answers, and the request uses column 1
								// of the first uploaded row.
								File delete_file = new File(file_path);
								delete_file.delete();

								GogiApplication.gogiDBAdapter.deleteVideo(file_path);
								progressDialog.show();
								videoCursor.moveToFirst();
								videoRequest.deleteMedia(userID,videoCursor.getString(1)).execute(deleteMediaObserver);
							}
							else
							{
								util.showDialog(VideoDescription.this,
										alert,
										"Internet Connection is not available. Please check network settings");
							}
						}
						else
						{
							util.showDialog(VideoDescription.this,
									alert, "Upload video to GOGI first.");
						}
						
					}
					else if(Delete_Phone==false && Delete_Gogi==true)
					{
						dialog.dismiss();
						if (uploadCount != 0)
						{
							if (isOnLine)
							{
								// Server only: the local file and video record stay; the uploaded
								// record is removed only when deleteMediaObserver sees success.
								progressDialog.show();
								videoCursor.moveToFirst();
								videoRequest.deleteMedia(userID,videoCursor.getString(1)).execute(deleteMediaObserver);
							}
							else
							{
								util.showDialog(VideoDescription.this,
										alert,
										"Internet Connection is not available. Please check network settings");
							}
						}
						else
						{
							util.showDialog(VideoDescription.this,
									alert, "Upload the video to GOGI first.");
						}
						
					}
					else
					{
						// With neither box ticked, the delete dialog stays open behind this
						// prompt.
						util.showDialog(VideoDescription.this,
								alert, "Please select one option.");
					}
					
				}
			});

			deleteNo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			dialog.show();
		}
			break;
		}
	}

	// to get the activity results
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to Facebook, which completes a login started by
		// authorize in the share path.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	/*
	 * Posts the shared link as a tweet and reports the result.
	 */
	private void tweetWithValidAuth(String value, TwitterApp twitterApp) {
		try {
			System.out.println("Twitter link---" + value);
			String message = "Check out what I posted on GOGI " + value;
			progressDialog_share = ProgressDialog.show(VideoDescription.this,
					"", "Please wait...");
			// Cleared before posting, so a later onResume does not send the share request again,
			// even if posting fails.
			share_Twitter = false;
			twitterApp.updateStatus(message);
			// The main progress dialog is also closed in case it is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			progressDialog_share.dismiss();
			progressDialog_share.cancel();

			AlertDialog alert = new AlertDialog.Builder(video_discription)
					.create();
			alert.setCancelable(false);
			alert.setTitle("Twitter");
			alert.setMessage("You have posted successfully.");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		} catch (TwitterException te) {
			// On a Twitter failure, the share progress dialog closes and a toast is shown; because
			// share_Twitter is already false, nothing is retried on resume.
			progressDialog_share.dismiss();

			Toast.makeText(VideoDescription.this,
					"Tweet error, try again later", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards the outcome of a forced Facebook login dialog to SessionEvents; a cancel is
	 * reported as a login error with the message "Action Canceled".
	 */
	private final class LoginDialogListener_videodiscription implements
	DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess_videodiscription();
		}
		
		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError_videodiscription(error.getMessage());
		}
		
		public void onError(DialogError error) {
			SessionEvents.onLoginError_videodiscription(error.getMessage());
		}
		
		public void onCancel() {
			SessionEvents.onLoginError_videodiscription("Action Canceled");
		}
	}
	
}

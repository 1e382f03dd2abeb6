/*
 * Shows the signed-in user's profile (first name, last name, email, zip code) and two on/off
 * preferences, and lets the user link Facebook and Twitter accounts. On each resume it either
 * fetches the profile with a SOAP request keyed by the stored email, behind a spinner, or, when
 * offline, fills the fields from cached preference values; the request observer writes fresh
 * values back into that cache. The two toggles persist "on"/"off" strings in the user-info table
 * through GogiApplication.gogiDBAdapter. Row clicks open an editing screen with the current value,
 * logout wipes the stored credentials and broadcasts an action, and the social buttons start the
 * Facebook or Twitter authorization flows. onCreate must read the toggle values before initViews
 * runs, because initViews dereferences them.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.activities.social.LoginButton;
import com.fentazo.swing.pro.activities.social.SessionEvents;
import com.fentazo.swing.pro.activities.social.SessionStore;
import com.fentazo.swing.pro.activities.social.TwitterApp;
import com.fentazo.swing.pro.activities.social.TwitterAuthListener;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.domain.UserInfoByEmail;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.google.inject.Inject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.TwitterStream;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class Settings extends RoboActivity implements View.OnClickListener {

	/**
	 * Created in onCreate and replaced with a fresh instance and listener on every Twitter button
	 * click, so the listener in use is always the one from the most recent click.
	 */
	TwitterApp twitter_app;
	/**
	 * Holds whichever dialog showDialog built last; the OK handler dismisses whatever this field
	 * refers to when the button is pressed.
	 */
	AlertDialog alertDialog;

	public static Twitter twitter;
	LoginButton mLoginButton;

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	private static SharedPreferences mSharedPreferences;

	Button back_btn, logOut_btn, facebook_btn, twitter_btn;
	/**
	 * These start empty, are refreshed on every resume, and onClick sends them to the editing
	 * screen, so that screen sees the values from the last load.
	 */
	String firstName = "", lastName = "", email = "", zipCode = "";
	/**
	 * Mirror the Download_Videos and Left_Handed rows; initViews treats only the exact string
	 * "off" as unchecked.
	 */
	String isWifionly, isLeftHanded;

	RelativeLayout firstName_layout, lastName_layout, zipCode_layout,
			changePassword_layout;
	TextView firstName_text, lastName_text, email_text, zipCode_text;
	ToggleButton videos_toggle_btn, leftHanded_toggle_btn;

	public static Settings settings = null;
	public static boolean activity_flag = false;

	public Handler mHandler;

	/** Handler responsible for posting actions in UI thread. */
	public Handler uiHandler;

	public ProgressDialog progressDialog;

	/**
	 * Injected by RoboGuice before onCreate runs; it builds the SOAP request used in onResume.
	 */
	@Inject
	SwingProRequestFactory settingsRequest;

	@InjectResource(R.drawable.progress_spinner)
	Drawable progress_spinner;

	private SessionListener mSessionListener = new SessionListener();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.settings);

		// permitAll lifts StrictMode's checks on this thread, so network or disk work started from
		// the UI thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// This is a static handle to the latest instance, used by SampleAuthListener_settings to
		// build its failure dialog. onDestroy clears it.
		settings = this;
		// The same view id is looked up again as facebook_btn in initViews, so both fields refer
		// to one view.
		mLoginButton = (LoginButton) findViewById(R.id.facebooksharingbtn);
		mSharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Create the Facebook Object using the app id.
		mFacebook = new Facebook(APP_ID);
		// Instantiate the asynrunner object for asynchronous api calls.
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		uiHandler = new Handler();
		// Restoring the stored session before the button is initialized lets
		// mFacebook.isSessionValid() reflect an earlier login when the button is clicked.
		SessionStore.restore(mFacebook, this);
		SessionEvents
				.addAuthListener_settings(new SampleAuthListener_settings(this,
						mFacebook, 3));

		mLoginButton.init(this, mFacebook);

		// These reads must come before initViews, which calls equals on both values; a null here
		// would throw there.
		isWifionly = GogiApplication.gogiDBAdapter
				.getStringUserInfo("Download_Videos");
		isLeftHanded = GogiApplication.gogiDBAdapter
				.getStringUserInfo("Left_Handed");

		initViews();

		// This listener reports an error as a canceled login and a completion as an existing
		// login.
		twitter_app = new TwitterApp(this, Constants.CONSUMER_KEY,
				Constants.CONSUMER_SECRET);
		twitter_app.setListener(new TwitterAuthListener() {

			@Override
			public void onError(String value) {
				showDialog("Twitter Login Canceled.");
			}

			@Override
			public void onComplete(String value) {
				showDialog("Twitter Already logged in.");
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so a newer Settings
		// created before this one is destroyed keeps its handle.
		if (settings == this)
			settings = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The email is read from preferences on every resume and is the key for the profile
		// request below.
		String emailAddress = GogiApplication
				.getStringValue(getString(R.string.prefs_email_id));
		// Connectivity picks the path: online means a network fetch, offline means the cached
		// preference values are shown as they are.
		boolean isOnLine = Utility.isOnline(Settings.this);
		if (isOnLine) {

			// The spinner is dismissed when the request completes or fails.
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					progressDialog = new ProgressDialog(Settings.this);
					progressDialog.setCancelable(true);
					progressDialog
							.setMessage(getString(R.string.progress_dialog_msg));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminateDrawable(progress_spinner);
					progressDialog.show();
				}
			});

			// The spinner is posted through uiHandler, so it is queued before the request starts
			// and is dismissed by either observer callback.
			settingsRequest.getUserbyEmailID(emailAddress).execute(
					userInfoOberserver);

		} else {
			firstName = GogiApplication
					.getStringValue(getString(R.string.prefs_first_name));
			lastName = GogiApplication
					.getStringValue(getString(R.string.prefs_last_name));
			zipCode = GogiApplication
					.getStringValue(getString(R.string.prefs_zip_code));
			firstName_text.setText(firstName);
			lastName_text.setText(lastName);
			email_text.setText(emailAddress);
			zipCode_text.setText(zipCode);
		}
	}

	/**
	 * On completion the spinner is dismissed first; a null result leaves both the fields and the
	 * cache unchanged. A null zip code keeps the previous zipCode value, for example "" on a first
	 * load, and that value is then written back to preferences.
	 */
	private SOAP11Observer<UserInfoByEmail> userInfoOberserver = new SOAP11Observer<UserInfoByEmail>() {

		@Override
		public void onCompletion(Request<UserInfoByEmail, SOAP11Fault> resp) {
			UserInfoByEmail userInfo = resp.getResult();
			progressDialog.dismiss();
			if (userInfo != null) {
				firstName = userInfo.getFirstName();
				lastName = userInfo.getLastName();
				email = userInfo.getEmailAddress();
				if (userInfo.getZipCode() != null)
					zipCode = userInfo.getZipCode();

				// Caches the names and zip code so the offline branch of onResume can show them;
				// the email is not written back here.
				GogiApplication
						.putStringValue(getString(R.string.prefs_first_name),
								firstName);
				GogiApplication.putStringValue(
						getString(R.string.prefs_last_name), lastName);
				GogiApplication.putStringValue(
						getString(R.string.prefs_zip_code), zipCode);

				firstName_text.setText(firstName);
				lastName_text.setText(lastName);
				email_text.setText(email);
				zipCode_text.setText(zipCode);
			}
		}

		@Override
		public void onException(Request<UserInfoByEmail, SOAP11Fault> request,
				SOAPException exception) {
			progressDialog.dismiss();
			// A failure shows only a message and keeps whatever values the views already hold.
			showDialog("Your profile could not be loaded.");
		}
	};

	/**
	 * Must run after setContentView so the view ids resolve, and after isWifionly and isLeftHanded
	 * are read.
	 */
	private void initViews() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		logOut_btn = (Button) findViewById(R.id.logoutbtn);
		logOut_btn.setOnClickListener(this);

		facebook_btn = (Button) findViewById(R.id.facebooksharingbtn);
		facebook_btn.setOnClickListener(this);

		twitter_btn = (Button) findViewById(R.id.twittersharingbutton);
		twitter_btn.setOnClickListener(this);

		firstName_layout = (RelativeLayout) findViewById(R.id.firstnamelayout);
		firstName_layout.setOnClickListener(this);

		lastName_layout = (RelativeLayout) findViewById(R.id.lastnamelayout);
		lastName_layout.setOnClickListener(this);

		zipCode_layout = (RelativeLayout) findViewById(R.id.ziplayout);
		zipCode_layout.setOnClickListener(this);

		changePassword_layout = (RelativeLayout) findViewById(R.id.changepasswordlayout);
		changePassword_layout.setOnClickListener(this);

		firstName_text = (TextView) findViewById(R.id.firstnamedetail);
		lastName_text = (TextView) findViewById(R.id.lastnamedetail);
		email_text = (TextView) findViewById(R.id.emaildetail);
		zipCode_text = (TextView) findViewById(R.id.zipdetail);

		videos_toggle_btn = (ToggleButton) findViewById(R.id.videos_toggle_btn);
		// Any value other than "off", including "on", leaves the toggle checked.
		if (isWifionly.equals("off"))
			videos_toggle_btn.setChecked(false);
		else
			videos_toggle_btn.setChecked(true);

		// The listener is attached after setChecked, so setting the initial state neither writes
		// to the table nor shows a dialog.
		videos_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both messages confirm Wi-Fi-only downloading; the check only chooses the wording
				// by whether Wi-Fi is available now. Both branches persist the new state right
				// away.
				if (isChecked) {
					if (Utility.isWifiAvailable(Settings.this))
						showDialog("Wi-Fi is available. Videos will be downloaded by Wi-Fi only.");
					else
						showDialog("Videos will be downloaded by Wi-Fi only.");
					isWifionly = "on";
					GogiApplication.gogiDBAdapter
							.updateStringUserInfo("Download_Videos",
									isWifionly);
				} else {
					isWifionly = "off";
					GogiApplication.gogiDBAdapter
							.updateStringUserInfo("Download_Videos",
									isWifionly);
				}
			}
		});

		leftHanded_toggle_btn = (ToggleButton) findViewById(R.id.handed_toggle_btn);
		// As with the video toggle, only the exact string "off" unchecks it.
		if (isLeftHanded.equals("off"))
			leftHanded_toggle_btn.setChecked(false);
		else
			leftHanded_toggle_btn.setChecked(true);

		leftHanded_toggle_btn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isLeftHanded = "on";
							GogiApplication.gogiDBAdapter
									.updateStringUserInfo(
											"Left_Handed",
											isLeftHanded);
						} else {
							isLeftHanded = "off";
							GogiApplication.gogiDBAdapter
									.updateStringUserInfo(
											"Left_Handed",
											isLeftHanded);
						}

					}
				});
	}

	/**
	 * Builds a new dialog on every call and overwrites alertDialog, so the OK handler always
	 * targets the most recently created dialog.
	 */
	private void showDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();

			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The three profile rows open UpdateSettings with a "header" label and the current
		// "value". The edited value reaches this screen again only through the reload on the next
		// onResume.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.firstnamelayout:
			Intent firstNameIntent = new Intent(this, UpdateSettings.class);
			firstNameIntent.putExtra("header", "First Name");
			firstNameIntent.putExtra("value", firstName);
			startActivity(firstNameIntent);
			break;
		case R.id.lastnamelayout:
			Intent lastNameIntent = new Intent(this, UpdateSettings.class);
			lastNameIntent.putExtra("header", "Last Name");
			lastNameIntent.putExtra("value", lastName);
			startActivity(lastNameIntent);
			break;
		case R.id.ziplayout:
			Intent zipCodeIntent = new Intent(this, UpdateSettings.class);
			zipCodeIntent.putExtra("header", "Zip Code");
			zipCodeIntent.putExtra("value", zipCode);
			startActivity(zipCodeIntent);
			break;
		case R.id.changepasswordlayout:
			Intent changePasswordIntent = new Intent(this, ChangePassword.class);
			startActivity(changePasswordIntent);
			break;
		case R.id.logoutbtn:
			// Logout blanks the user id, email and password, clears the logged-in flag, then
			// broadcasts the LOG_OUT action before opening Login and finishing this screen.
			GogiApplication.putStringValue(getString(R.string.prefs_user_id),
					"");
			GogiApplication.putStringValue(getString(R.string.prefs_email_id),
					"");
			GogiApplication.putBooleanValue(
					getString(R.string.prefs_isLoggedIn), false);
			GogiApplication.putStringValue(getString(R.string.prefs_pwd), "");
			Intent broadcastIntent = new Intent();
			broadcastIntent
					.setAction("com.fentazo.swing.pro.LOG_OUT");
			sendBroadcast(broadcastIntent);
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
			finish();

			break;
		case R.id.facebooksharingbtn:
			String[] permissions = { "offline_access", "publish_stream",
					"user_photos", "publish_checkins", "photo_upload" };
			// A valid restored or earlier session only shows a message; otherwise a forced-dialog
			// authorization starts with the permissions above.
			if ((mFacebook.isSessionValid())) {
				try {
					showDialog("Already logged in.");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Setting the counter to 1 marks a login started here;
				// SampleAuthListener_settings.onAuthFail shows its canceled dialog only while the
				// counter is 1 and then resets it, so one failure produces one dialog.
				Constants.onouth_counter = 1;
				mFacebook.authorize(this, permissions, Facebook.FORCE_DIALOG_AUTH,
						new Settings.LoginDialogListener_settings());
			}
			break;
		case R.id.twittersharingbutton:
			// A new TwitterApp is built per click, so its listener's success text differs from the
			// one registered in onCreate.
			twitter_app = new TwitterApp(this, Constants.CONSUMER_KEY,
					Constants.CONSUMER_SECRET);
			twitter_app.setListener(new TwitterAuthListener() {

				@Override
				public void onError(String value) {
					showDialog("Twitter Login Canceled.");
				}

				@Override
				public void onComplete(String value) {

					showDialog("Twitter Logged in Successfully.");
				}
			});

			// A stored access token means the account is already linked, and no authorization
			// starts.
			if (twitter_app.hasAccessToken()) {
				// already linked to a Twitter account
				showDialog("Twitter Already Linked.");

			} else {
				// not linked yet, start the Twitter login
				twitter_app.authorize();
			}
			break;
		default:
			break;
		}

	}

	private void askOAuth() {
		ConfigurationBuilder conf_builder = new ConfigurationBuilder();
		conf_builder.setOAuthConsumerKey(Constants.CONSUMER_KEY);
		conf_builder.setOAuthConsumerSecret(Constants.CONSUMER_SECRET);
		twitter = new TwitterFactory(conf_builder.build()).getInstance();
		try {
			requestToken = twitter
					.getOAuthRequestToken("oauth://swingpro_callbacksetting");
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(requestToken.getAuthenticationURL())));
			Constants.ask_outh_flag = true;
		} catch (TwitterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the request token outlives this instance between opening the browser and the
	 * callback.
	 */
	private static RequestToken requestToken;
	private static TwitterStream twitterStream;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	// for facebook
	private class SessionListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
			// Saving the session lets SessionStore.restore bring it back in a later onCreate.
			SessionStore.save(mFacebook, Settings.this);

		}

		public void onAuthFail(String error) {

		}
	}

	// facebook
	public final class LoginDialogListener_settings implements
			Facebook.DialogListener {

		/**
		 * Each dialog outcome is forwarded to SessionEvents; a cancel is reported as a login error
		 * with the text "Action Canceled".
		 */
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess_settings();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError_setting(error.getMessage());
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError_setting(error.getMessage());
		}

		public void onCancel() {
			SessionEvents.onLoginError_setting("Action Canceled");
		}
	}

	/**
	 * Registered with SessionEvents in onCreate; it reacts to the Facebook login results that
	 * LoginDialogListener_settings forwards.
	 */
	public class SampleAuthListener_settings implements
			SessionEvents.AuthListener {
		Dialog swing_save_dialog;
		Activity activity;
		Facebook mFacebook;
		int activitycounter;

		public SampleAuthListener_settings(Context ctx, Facebook mFacebook,
				int activitycounter) {

			this.activity = (Activity) ctx;
			this.mFacebook = mFacebook;
			this.activitycounter = activitycounter;

		}

		public void onAuthSucceed() {
			// Resetting the counter on success stops a later failure event from showing the
			// canceled dialog for this attempt.
			Constants.onouth_counter = 0;
			SessionStore.save(mFacebook, activity);
			Toast.makeText(activity, "Facebook Logged In Successfully.",
					Toast.LENGTH_SHORT).show();

		}

		public void onAuthFail(String error) {
			if (Constants.onouth_counter == 1) {
				Constants.onouth_counter = 0;
				try {
					// The dialog is built on Settings.settings, the most recent instance, rather
					// than on the activity field. Any exception while building or showing it is
					// swallowed, as when that instance is destroyed and the field is null.
					AlertDialog canceledDialog = new AlertDialog.Builder(
							Settings.settings).create();
					canceledDialog.setMessage("Link to Facebook Canceled.");
					canceledDialog.setCancelable(false);
					canceledDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Returning is enough because an AlertDialog button dismisses
									// its dialog after the click handler runs.
									return;
								}
							});

					canceledDialog.show();
				} catch (Exception e) {

				}
			}

		}

	}
}

/*
 * Runs the sign-in screen. onCreate jumps straight to Dashboard when the stored logged-in flag is
 * already true. Otherwise the SEND action on the password keyboard checks both fields and the
 * email format, then doLoginRequest sends a SOAP login through the injected request factory. On
 * error code 0, userInfoLoginObserver stores the user id, email, flags and a password digest in
 * GogiApplication preferences, opens Dashboard, finishes this screen and requests the profile by
 * email. userInfoOberserver then saves the name and zip fields from that profile. The progress
 * dialog shown before the login request is dismissed in both login callbacks.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.domain.UserInfoByEmail;
import com.fentazo.swing.pro.domain.UserInfoLogin;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.google.inject.Inject;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;

public class Login extends RoboActivity {
	/**
	 * Taken from the runtime class's simple name and used as the tag for the observers' log lines.
	 */
	private final String TAG = getClass().getSimpleName();

	@Inject SwingProRequestFactory loginRequest;
	/**
	 * Points at the newest instance from onCreate onward; nothing in this class clears it.
	 */
	public static Activity loginActivity;

	EditText email_edit_text;
	EditText password_edit_text;
	public Handler uiHandler;
	public ProgressDialog progressDialog;
	public boolean isOnline;
	Utility util;
	public AlertDialog alert;

	@InjectResource(R.drawable.progress_spinner) Drawable progress_spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		initViews();
		loginActivity = this;
		// Cached preference value; doLoginRequest instead asks Utility.isOnline at the moment of
		// sending.
		isOnline = GogiApplication.getBooleanValue(getString(R.string.prefs_is_online));
		uiHandler = new Handler();
		util = new Utility();
		// A successful earlier login left this flag true, so the form is skipped and finish keeps
		// Back from returning to it.
		if (GogiApplication.getBooleanValue(getString(R.string.prefs_isLoggedIn))) {
			startActivity(new Intent(this, Dashboard.class));
			finish();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Set on every onStart; the view holds one editor listener, so each call replaces the
		// previous one.
		password_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					Log.d("Keyboard Action", "Event Triggered");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password_edit_text.getWindowToken(), 0);

					// Only exact empty strings are rejected here; whitespace-only input goes on to
					// the email check.
					if (email_edit_text.getText().toString().equals("") || password_edit_text.getText().toString().equals("")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
						builder.setMessage("All fields are mandatory.");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which)
							{
								// Dismisses through the field, which at click time holds the
								// dialog created just below.
								alert.dismiss();
							}
						});
						alert = builder.create();
						alert.show();

					} else {
						// The email format is checked locally before any network work starts.
						if (Utility.validateEmail(email_edit_text.getText().toString())) {
							doLoginRequest();
						} else {
							util.showDialog(Login.this, alert, "Invalid Email address");
						}
					}
				}

				// True for every action, so the editor treats non-SEND actions as handled too.
				return true;
			}
		});

	}

	private void initViews()
	{
		// Looked up here in onCreate; the listener set in onStart depends on these fields being
		// assigned.
		email_edit_text = (EditText) findViewById(R.id.emailEditText);
		password_edit_text = (EditText) findViewById(R.id.passwordEditText);

		Button createAccount_btn = (Button) findViewById(R.id.create_new_btn);
		createAccount_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view)
			{
				// Account creation is opened only while online; offline, a cancelable title-less
				// dialog with a transparent background is shown and closed by its cancel image.
				if (Utility.isOnline(Login.this)) {
					Intent intent = new Intent(Login.this, CreateAccount.class);
					startActivity(intent);
				} else {
					final Dialog dialog = new Dialog(Login.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// Removes title bar
					dialog.setContentView(R.layout.check_internert_dialog_loginscreen);
					dialog.setCancelable(true);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView dialogButton = (ImageView) dialog.findViewById(R.id.cancel_dilog);
					dialogButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

	}

	/**
	 * Perform Login request and execute the response
	 */
	private void doLoginRequest()
	{
		//checking for internet connection
		boolean isOnLine = Utility.isOnline(this);
		if (isOnLine) {
			// The dialog is posted to the handler, so it is built after this method returns, while
			// the request below is already executing.
			uiHandler.post(new Runnable() {

				public void run()
				{
					//creating and initializing the dialog
					progressDialog = new ProgressDialog(Login.this);
					// Cancelable means Back can hide the spinner without stopping the request.
					progressDialog.setCancelable(true);
					progressDialog.setMessage(getString(R.string.progress_dialog_msg));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminateDrawable(progress_spinner);
					progressDialog.show();
				}
			});
			//Executing the request
			loginRequest.doLoginRequest(email_edit_text.getText().toString(), password_edit_text.getText().toString()).execute(userInfoLoginObserver);
		}
		//if internet connection is not available
		else {
			util.showDialog(this, alert, "Internet Connection is not available. Please check network settings.");
		}
	}

	/**
	 * Receives the login reply; each of its two callbacks begins by dismissing the progress
	 * dialog.
	 */
	private SOAP11Observer<UserInfoLogin> userInfoLoginObserver = new SOAP11Observer<UserInfoLogin>() {

		public void onCompletion(Request<UserInfoLogin, SOAP11Fault> resp)
		{
			progressDialog.dismiss();
			UserInfoLogin loginInfo = resp.getResult();
			if (loginInfo != null) {
				// Error code 0 means success; any other code shows the server's own error message
				// in a dialog.
				if (loginInfo.getErrorCode() == 0) {
					Log.d(TAG, "Login Success");
					Log.d(TAG, "UID===" + loginInfo.getUserID());
					GogiApplication.putStringValue(getString(R.string.prefs_user_id), loginInfo.getUserID());
					// The id is kept in three places: preferences, the static USERID field and
					// SetUserId.
					Utility.USERID = loginInfo.getUserID();
					Utility.SetUserId(loginInfo.getUserID());
					// A default user-info row is inserted only when checkUserInfo reports 0, so
					// repeated logins don't add more rows.
					if (GogiApplication.gogiDBAdapter.checkUserInfo() == 0)//if no userInfo row present in db
						GogiApplication.gogiDBAdapter.insertDefaultUserInfo();

					GogiApplication.putStringValue(getString(R.string.prefs_email_id), loginInfo.getEmailAddress());
					GogiApplication.putBooleanValue(getString(R.string.prefs_isLoggedIn), true);
					// Set true on every successful login, not just the first one.
					GogiApplication.putBooleanValue(getString(R.string.prefs_isFirstTime), true);
					// Salted with the email returned by the server, not the typed one, so a later
					// check against this digest needs that same email.
					GogiApplication.putStringValue(getString(R.string.prefs_pwd), passwordDigest(loginInfo.getEmailAddress(), password_edit_text.getText().toString()));
					//Go to Dashboard screen after successful login
					Intent intent = new Intent(Login.this, Dashboard.class);
					startActivity(intent);
					// The profile request below is still sent after finish; its observer writes
					// preferences and can toast using this finished activity as context.
					finish();
					loginRequest.getUserbyEmailID(loginInfo.getEmailAddress()).execute(userInfoOberserver);
				} else {
					Log.d(TAG, "Login Failed");
					util.showDialog(Login.this, alert, loginInfo.getErrorMessage());
				}

			} else {
				// A null result is only logged; no dialog appears and the form stays as it is.
				Log.d(TAG, "Login failed");
			}

		}

		public void onException(Request<UserInfoLogin, SOAP11Fault> request, SOAPException exception)
		{
			progressDialog.dismiss();
			Toast.makeText(Login.this, "opps Login Failed !! Exception caught", Toast.LENGTH_SHORT).show();
			Log.d(TAG, "opps Login Failed !! Exception caught");
		}
	};

	/**
	 * Handles the profile lookup started after a successful login and stores the name and zip for
	 * other screens.
	 */
	private SOAP11Observer<UserInfoByEmail> userInfoOberserver = new SOAP11Observer<UserInfoByEmail>() {

		@Override
		public void onCompletion(Request<UserInfoByEmail, SOAP11Fault> resp)
		{
			UserInfoByEmail userInfo = resp.getResult();
			if (userInfo!=null) {
				String fname = userInfo.getFirstName();
				String lname = userInfo.getLastName();
				// Only the zip falls back to ""; first and last names are passed on as returned,
				// with no null check.
				String zip = "";
				if (userInfo.getZipCode() != null)
					zip = userInfo.getZipCode();
				GogiApplication.putStringValue(getString(R.string.prefs_first_name), fname);
				GogiApplication.putStringValue(getString(R.string.prefs_last_name), lname);
				GogiApplication.putStringValue(getString(R.string.prefs_zip_code), zip);
			} 
		}

		@Override
		public void onException(Request<UserInfoByEmail, SOAP11Fault> request, SOAPException exception)
		{
			Toast.makeText(Login.this, "Your profile could not be loaded.", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * The form in which the password is kept in the preferences: a PBKDF2 digest salted with the
	 * email, never the password itself ("" when it cannot be made).
	 */
	static String passwordDigest(String email, String password)
	{
		try {
			// PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key yields 32 bytes; NO_WRAP
			// Base64 turns them into 44 characters with no line breaks.
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), email.getBytes("UTF-8"), 10000, 256)).getEncoded();
			return Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}

/*
 * Lets the user edit one profile field (first name, last name or zip code), picked by the "header"
 * intent extra, and sends the change to a SOAP service. onCreate reads the label and current value
 * from the intent and the other stored profile fields from GogiApplication, then initViews chooses
 * an input filter by label. On save, onClick checks for text, connectivity and per-field validity,
 * shows a progress dialog and runs updateUserProfile with the edited value in its slot and the
 * stored values in the other two. updateObserver re-enables save and reports the outcome with an
 * alert or toast.
 */
package com.fentazo.swing.pro.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.domain.UserUpdateReturn;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.google.inject.Inject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;

public class UpdateSettings extends RoboActivity implements View.OnClickListener{

	private final String TAG = getClass().getSimpleName();
	/**
	 * Injected by RoboGuice; each updateUserProfile call builds a request that is run with execute
	 * and reports back to updateObserver.
	 */
	@Inject SwingProRequestFactory updateRequest;
	
	Button back_btn;
	Button save_btn;
	TextView header_text;
	EditText value_edit_text;
	
	/**
	 * Matched case-insensitively against "First Name", "Last Name" and "Zip Code" in both
	 * initViews and onClick; with any other label, a save click sends no request.
	 */
	String headerText;
	String value;
	String userId;
	String firstName;
	String lastName;
	String zipCode;
	
	/**
	 * Passed as-is to every util.showDialog call in this class.
	 */
	public AlertDialog alert;
	ProgressDialog progressDialog;
	@InjectResource(R.drawable.progress_spinner)
	Drawable progress_spinner;
	
	Utility util;
	// Handler used to run things on the user interface thread
	private Handler uiHandler;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_settings);
		
		// The caller must supply the "header" extra, since initViews calls equalsIgnoreCase on it.
		headerText = getIntent().getStringExtra("header"); 
		value = getIntent().getStringExtra("value"); 
		
		// Read once here, so the two unedited fields sent with the update are the values stored
		// when the screen opened.
		userId = GogiApplication.getStringValue(getString(R.string.prefs_user_id));
		firstName = GogiApplication.getStringValue(getString(R.string.prefs_first_name));
		lastName = GogiApplication.getStringValue(getString(R.string.prefs_last_name));
		zipCode = GogiApplication.getStringValue(getString(R.string.prefs_zip_code));
		
		// Must follow the two intent reads, because initViews writes headerText and value into the
		// views.
		initViews();
		
		util = new Utility();
		// Created in onCreate, so posted work runs on the main thread.
		uiHandler = new Handler();
	}
	
	private void initViews() {
		back_btn = (Button) findViewById(R.id.cancel_btn);
		back_btn.setText("Back");
		back_btn.setOnClickListener(this);
		save_btn = (Button) findViewById(R.id.save_btn);
		save_btn.setOnClickListener(this);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText(headerText);
		value_edit_text = (EditText) findViewById(R.id.field_edit_text);
		// The value is set before any filter is attached, so the initial text is placed without
		// passing through the filter.
		value_edit_text.setText(value);
		
		// set the appropriate input filter
		if (headerText.equalsIgnoreCase("Zip Code"))
			value_edit_text.setFilters(new InputFilter[] {digitsFilter});
		else value_edit_text.setFilters(new InputFilter[] {firstnameFilter});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn:
				finish();
				break;
				
			case R.id.save_btn:
				// Trimmed, so input of only spaces counts as empty and shows "Please input
				// value.".
				String editTextValue = value_edit_text.getText().toString().trim();
				if (!(editTextValue.equals(""))) {
					boolean isOnLine = Utility.isOnline(this);
					if (isOnLine) {
						if (headerText.equalsIgnoreCase("First Name")) {
							// On false, a dialog is shown and the method returns before any
							// progress dialog or request.
							boolean check =  Utility.checkNameValidation(editTextValue);
							if (!check) {
								util.showDialog(UpdateSettings.this, alert, "Invalid first name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
								return;
							}
							// showProgressDialog must come before execute, because onCompletion
							// dismisses progressDialog.
							showProgressDialog();
							// The last four arguments are the same fixed values in all three
							// branches; only the slot holding the edited value differs.
							updateRequest.updateUserProfile(userId, editTextValue.trim(), lastName, zipCode, "", "", "0", "0").execute(updateObserver);
						} else if (headerText.equalsIgnoreCase("Last Name")) {
							boolean check =  Utility.checkNameValidation(editTextValue);
							if (!check) {
								util.showDialog(UpdateSettings.this, alert, "Invalid last name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
								return;
							}
							showProgressDialog();
							updateRequest.updateUserProfile(userId, firstName, editTextValue.trim(), zipCode, "", "", "0", "0").execute(updateObserver);
						} else if (headerText.equalsIgnoreCase("Zip Code")) {
							// the zip code must have 5 or 6 characters and contain only digits
							if ((editTextValue.length() > 6) || (editTextValue.length() < 5)) {
								util.showDialog(UpdateSettings.this, alert, "Invalid zip code.");
								return;
							}
							// Runs only after the length check, so "1234" is rejected for length
							// before this test; a true result rejects the input.
							boolean check =  Utility.checkspecialCharsForZIPCOde(editTextValue);
							if (check) {
								util.showDialog(UpdateSettings.this, alert, "Invalid zip code. Only numeric input allowed.");
								return;
							}
							showProgressDialog();
							updateRequest.updateUserProfile(userId, firstName, lastName, editTextValue.trim(), "", "", "0", "0").execute(updateObserver);
						}
					} else {
						util.showDialog(UpdateSettings.this, alert, "Internet Connection is not available. Please check network settings");
					}
				} else {
					util.showDialog(UpdateSettings.this, alert, "Please input value."); 
				}
				break;
		}
	}

	/**
	 * The dialog is built and shown on the UI thread through uiHandler. It is cancelable, so the
	 * user can close it while the request runs; save stays disabled until the reply.
	 */
	private void showProgressDialog() {
		 // Disabled at once, before the posted dialog appears, so a second tap cannot start
		 // another request.
		 save_btn.setEnabled(false);
		 // Posting delays creation until after onClick returns, so progressDialog is assigned only
		 // when this Runnable runs.
		 uiHandler.post(new Runnable() {
	        	public void run() {
	        		progressDialog = new ProgressDialog(UpdateSettings.this);
	        		progressDialog.setCancelable(true);
	        		progressDialog.setMessage(getString(R.string.progress_dialog_msg));
	        		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminateDrawable(progress_spinner);
					progressDialog.show();
	        	}
	        });
	}

	/* Updating the name and zip code */
	private SOAP11Observer<UserUpdateReturn> updateObserver = new SOAP11Observer<UserUpdateReturn>() {

		@Override
		public void onCompletion(Request<UserUpdateReturn, SOAP11Fault> resp) {
			// When the result is null, the dialog is dismissed and save re-enabled, but no message
			// is shown.
			UserUpdateReturn updateReturn = resp.getResult();
			progressDialog.dismiss();
			save_btn.setEnabled(true);
			if (updateReturn != null) {
				// Error code 0 means success, and the activity closes only when OK is pressed (no
				// alert once the user has left). Any other code shows a toast and keeps the screen
				// open for another try.
				if (updateReturn.getErrorCode() == 0) {
						AlertDialog showMessage = new AlertDialog.Builder(UpdateSettings.this).create(); 
						showMessage.setMessage("Your info updated successfully.");
						showMessage.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();								
							}
						});
						if (!isFinishing())
							showMessage.show();
				} else {
					Toast.makeText(UpdateSettings.this, "Error in updating", Toast.LENGTH_SHORT).show();
        			}
			}
		}

		@Override
		public void onException(Request<UserUpdateReturn, SOAP11Fault> request, SOAPException exception) {
			progressDialog.dismiss();
			save_btn.setEnabled(true);
			Toast.makeText(UpdateSettings.this, "Error in updating", Toast.LENGTH_SHORT).show();
			// Logs the SOAP fault string when the request carries a fault, otherwise the exception
			// itself.
			Log.d(TAG, "SOAPFault" + (request.getSOAPFault() == null ? exception : request.getSOAPFault().getFaultString()));
		}
	};
	
	/* Limit the user for entering only alphanumeric one and special chars */
	InputFilter firstnameFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Returning null keeps the typed text, and returning "" drops it. A space, '.', ',' or
			// '@' is allowed like a letter or digit, so pasting "A. B" inserts "A. B".
			for (int k = start; k < end; k++) {
				// Character.isSpace accepts only space, tab, newline, form feed and carriage
				// return.
				if (Character.isSpace(source.charAt(k)) || source.charAt(k) == '.' || source.charAt(k) == ',' || source.charAt(k) == '@') {
					continue;
				} else {
					if (Character.isLetterOrDigit(source.charAt(k))) {
						continue;
					} else {
						// One rejected character drops the whole inserted chunk: pasting "Ann!"
						// inserts nothing. The dialog text is picked by headerText.
						if (headerText.equalsIgnoreCase("Last Name")) {
							util.showDialog(UpdateSettings.this, alert, "Invalid last name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
						}
						if (headerText.equalsIgnoreCase("Zip Code")) {
							util.showDialog(UpdateSettings.this, alert, "Invalid zip code. ");
						}
						if (headerText.equalsIgnoreCase("First Name")) {
							util.showDialog(UpdateSettings.this, alert, "Invalid first name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
						}
						return "";
					}
				}
			}
			return null;
		}
	};

	/* Limit the user for entering only digits */
	InputFilter digitsFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int k = start; k < end; k++) {
				// Any non-digit drops the whole chunk, so pasting "12a4" inserts nothing; length
				// is checked only on save.
				if (!Character.isDigit(source.charAt(k))) {
					util.showDialog(UpdateSettings.this, alert, "Invalid zip code.");
					return "";
				}
			}
			return null;
		}
	};
	
}

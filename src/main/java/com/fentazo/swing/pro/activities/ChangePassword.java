/*
 * Lets the signed-in user change their password. onClick checks the three fields locally, then
 * sends the email, old, new and confirm password through the injected request factory, and
 * changePasswordObserver handles the reply. A progress dialog stays up from the send until the
 * observer's completion or exception callback dismisses it. On success the stored password value
 * is replaced to match the new password, and closing the success dialog finishes the screen.
 */
package com.fentazo.swing.pro.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.fentazo.swing.pro.domain.UserInfoChangePassword;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.google.inject.Inject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * Changes the password of the logged-in user on the server.
 */
public class ChangePassword extends RoboActivity implements View.OnClickListener {

	/**
	 * Builds the change-password SOAP request; executing it reports back to
	 * changePasswordObserver.
	 */
	@Inject SwingProRequestFactory changePasswordRequest;

	@InjectView(R.id.old_password_edit_text) EditText old_password_edit_text;
	@InjectView(R.id.new_password_edit_text) EditText new_password_edit_text;
	@InjectView(R.id.confirm_password_edit_text) EditText confirm_password_edit_text;
	@InjectView(R.id.submit_btn) Button submit_btn;
	@InjectView(R.id.cancel_btn) Button back_btn;
	@InjectView(R.id.save_btn) Button save_btn;
	@InjectView(R.id.header_text) TextView header_text;

	@InjectResource(R.drawable.progress_spinner) Drawable progress_spinner;

	/**
	 * Created anew for each request sent and dismissed by whichever observer callback runs.
	 */
	ProgressDialog progressDialog;
	AlertDialog alert;
	Utility util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		util = new Utility();
		header_text.setText(R.string.change_password);
		save_btn.setVisibility(View.GONE);
		back_btn.setText("Back");
		back_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back shares this listener with Submit, so its id is checked first and no field is read
		// for it.
		if (v.getId() == R.id.cancel_btn) {
			finish();
			return;
		}
		String oldPassword = old_password_edit_text.getText().toString();
		String newPassword = new_password_edit_text.getText().toString();
		String confirmPassword = confirm_password_edit_text.getText().toString();
		// Checks run in this order and only the first failure is shown; the network check comes
		// last, so no request is built for bad input.
		if (oldPassword.equals("") || newPassword.equals("") || confirmPassword.equals("")) {
			util.showDialog(this, alert, "All fields are mandatory.");
		} else if (newPassword.length() < 6 || newPassword.length() > 25) {
			util.showDialog(this, alert, "Invalid password. Password should have 6-25 characters.");
		} else if (!newPassword.equals(confirmPassword)) {
			util.showDialog(this, alert, "New password and confirm password do not match.");
		} else if (!Utility.isOnline(this)) {
			util.showDialog(this, alert, "Internet Connection is not available. Please check network settings.");
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getString(R.string.progress_dialog_msg));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminateDrawable(progress_spinner);
			progressDialog.show();
			// The account is identified by the email kept in app preferences, not by anything
			// typed on this screen.
			String email = GogiApplication.getStringValue(getString(R.string.prefs_email_id));
			changePasswordRequest.changePasswordRequest(email, oldPassword, newPassword, confirmPassword).execute(changePasswordObserver);
		}
	}

	private SOAP11Observer<UserInfoChangePassword> changePasswordObserver = new SOAP11Observer<UserInfoChangePassword>() {

		@Override
		public void onCompletion(Request<UserInfoChangePassword, SOAP11Fault> resp) {
			progressDialog.dismiss();
			UserInfoChangePassword result = resp.getResult();
			if (result == null) {
				Toast.makeText(ChangePassword.this, "Error in changing password", Toast.LENGTH_SHORT).show();
			} else if (result.getErrorCode() == 0) {
				// Keeps the locally stored password value in step with the server by storing
				// Login.passwordDigest of the saved email and the new password, read again from
				// the field when the reply arrives.
				GogiApplication.putStringValue(getString(R.string.prefs_pwd), Login.passwordDigest(GogiApplication.getStringValue(getString(R.string.prefs_email_id)), new_password_edit_text.getText().toString()));
				AlertDialog showMessage = new AlertDialog.Builder(ChangePassword.this).create();
				showMessage.setMessage("Your password changed successfully.");
				// Finishing only on OK keeps the success message on screen until the user
				// acknowledges it.
				showMessage.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				showMessage.show();
			} else {
				util.showDialog(ChangePassword.this, alert, result.getErrorMessage());
			}
		}

		@Override
		public void onException(Request<UserInfoChangePassword, SOAP11Fault> request, SOAPException exception) {
			// Request failures land here instead of onCompletion, so the progress dialog has to be
			// dismissed on this path too.
			progressDialog.dismiss();
			Toast.makeText(ChangePassword.this, "Error in changing password", Toast.LENGTH_SHORT).show();
		}
	};
}

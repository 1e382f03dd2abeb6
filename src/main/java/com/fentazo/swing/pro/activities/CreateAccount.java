/*
 * An Android sign-up screen that collects a user's name, email, password, birthday, gender and
 * golfer type, checks them locally, and then registers the account over SOAP. A successful
 * registration chains three asynchronous calls: registration, then login, then a profile lookup.
 * Each callback starts the next call and, after the last one, the Dashboard opens. Gender and
 * golfer type live in static fields that onStart copies into their labels. A single progressDialog
 * field is shared: it is created on uiHandler before each request chain and dismissed by whichever
 * observer ends that chain.
 */
package com.fentazo.swing.pro.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.fentazo.swing.pro.domain.UserRegistrationReturn;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.google.inject.Inject;

import java.util.Arrays;
import java.util.Calendar;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * A single click listener serves all five clickable views, and onClick dispatches on the view id.
 */
public class CreateAccount extends RoboActivity implements View.OnClickListener{
	
	@InjectView(R.id.back_btn) Button				back_btn; 
	@InjectView(R.id.create_account_btn) Button				createAccount_btn; 
	@InjectView(R.id.birthday_date_text) TextView			birthday_text;
	@InjectView(R.id.gender_text) TextView					gender_text;
	@InjectView(R.id.golpher_text) TextView					golfer_text;
	
	@InjectView(R.id.first_name) EditText					firstName_edit_text;
	@InjectView(R.id.last_name) EditText					lastName_edit_text;
	@InjectView(R.id.email) EditText						email_edit_text;
	@InjectView(R.id.password) EditText						password_edit_text;
	@InjectView(R.id.confirm_password) EditText				confirmPassword_edit_text;
	
	@InjectView(R.id.birthday_layout) RelativeLayout		birthday_layout;
	@InjectView(R.id.choose_gender_layout) RelativeLayout	choose_gender_layout;
	@InjectView(R.id.golpher_layout) RelativeLayout			golfer_layout;
	
	/**
	 * The spinner image used by both progress dialogs, the one for registration and the one for
	 * login.
	 */
	@InjectResource(R.drawable.progress_spinner) Drawable		progress_spinner;
	
	/**
	 * Builds the SOAP requests for registration, login and the profile lookup; each request is run
	 * with execute(observer).
	 */
	@Inject SwingProRequestFactory 				createAccountRequest;
	
	
	
	/**
	 * These are static, so every instance of the screen shares them. onCreate resets both to
	 * empty, and sendCreateAccountRequest rejects the form while either is still empty.
	 */
	static String genderSelected = "";
	static String golferSelected = "";
	
	/**
	 * Holds the last dialog built by showDialog(String), whose OK button dismisses it; the same
	 * field is also passed to util.showDialog.
	 */
	AlertDialog alert;
	Utility util;
	
	/**
	 * Created inside runnables posted to uiHandler and dismissed by the registration, login and
	 * profile observers.
	 */
	private ProgressDialog 						progressDialog;
	
	String[] monthsShort = { "Jan", "Feb", "Mar", "Apr", "May", "June",
            "July", "Aug", "Sep", "Oct", "Nov", "Dec"}; 
	
	/**
	 * Indexed 0 to 11 to match Calendar.MONTH. setdate writes the long name, and
	 * sendCreateAccountRequest turns it back into a number with indexOf plus one.
	 */
	String[] monthsLong = { "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"}; 

	public Handler uiHandler;
	
	/**
	 * The date the picker opens on. It starts as today and is overwritten each time a valid birth
	 * date is accepted.
	 */
	int mYear;
	int mMonth;
	int mDay;
	
	/**
	 * The id that showDialog(int) passes to onCreateDialog to ask for the date picker.
	 */
	final int DATE_DIALOG = 1;
	
	/**
	 * The order matters: the index is sent to the chooser as checked_position, and the text "Male"
	 * decides genderId.
	 */
	final String[] GENDER = {"Male", "Female"};
	/**
	 * The index becomes checked_position, and the text "Amateur Golfer" decides isPro.
	 */
	final String[] GOLPHER_TYPE = {"Amateur Golfer", "Golf Professional"};
	
	private final String TAG = this.getClass().getSimpleName();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard closed when the screen opens, until a field is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.create_account);
		setOnViewsClickListener();
		
		// Seeds the picker with today's year, month (0-based) and day.
		final Calendar c = Calendar.getInstance(); 
		mYear = c.get(Calendar.YEAR); 
		mMonth = c.get(Calendar.MONTH); 
		mDay = c.get(Calendar.DAY_OF_MONTH); 
		
		util = new Utility();
		uiHandler = new Handler();
		
		// Clears any gender or golfer choice left by an earlier instance, because the fields are
		// static.
		genderSelected = "";
		golferSelected = "";
		birthday_text.setText("");
		
		// setFilters replaces the field's whole filter array, so these filters are the only ones
		// active. Both password fields share one filter.
		firstName_edit_text.setFilters(new InputFilter[]{firstnameFilter});
		lastName_edit_text.setFilters(new InputFilter[]{lastnameFilter});
		password_edit_text.setFilters(new InputFilter[]{passwordFilter});
		confirmPassword_edit_text.setFilters(new InputFilter[]{passwordFilter});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Also runs when the user comes back from the chooser, so the labels show the current
		// static values.
		gender_text.setText(genderSelected);
		golfer_text.setText(golferSelected);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.birthday_layout:
			showDialog(DATE_DIALOG);
			break;
		case R.id.choose_gender_layout:
			Intent chooseGenderIntent = new Intent(this, ChooseClub.class);
			chooseGenderIntent.putExtra("list_items", GENDER);
			
			// Preselects the current choice in the list. Empty or unknown text falls back to index
			// 0.
			if(gender_text.getText().toString().equals("Male"))
			{
				chooseGenderIntent.putExtra("checked_position", 0);
			}
			else if(gender_text.getText().toString().equals("Female"))
			{
				chooseGenderIntent.putExtra("checked_position", 1);
			}
			else
			{
				chooseGenderIntent.putExtra("checked_position", 0);
			}
			
			chooseGenderIntent.putExtra("title","CHOOSE GENDER");
			startActivity(chooseGenderIntent);
			break;
		case R.id.golpher_layout:
			Intent chooseGolpherIntent = new Intent(this, ChooseClub.class);
			chooseGolpherIntent.putExtra("list_items", GOLPHER_TYPE);
			
			// Same preselection as for gender: "Golf Professional" gives 1, and anything else
			// gives 0.
			if(golfer_text.getText().toString().equals("Amateur Golfer"))
			{
				chooseGolpherIntent.putExtra("checked_position", 0);
			}
			else if(golfer_text.getText().toString().equals("Golf Professional"))
			{
				chooseGolpherIntent.putExtra("checked_position", 1);
			}
			else
			{
				chooseGolpherIntent.putExtra("checked_position", 0);
			}
			
			chooseGolpherIntent.putExtra("title","I AM A...");
			startActivity(chooseGolpherIntent);
			break;
		case R.id.create_account_btn:
			sendCreateAccountRequest();
			break;
		}
	}
	
	private void setOnViewsClickListener()
	{
		back_btn.setOnClickListener(this);
		createAccount_btn.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		choose_gender_layout.setOnClickListener(this);
		golfer_layout.setOnClickListener(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) { 
		// Any id other than DATE_DIALOG returns null, so no dialog is shown.
		DatePickerDialog datePickerDialog = null; 

		switch (id) { 
		case DATE_DIALOG: 
			datePickerDialog = new DatePickerDialog(this, dateListener, mYear, mMonth, mDay); 
		} 
		return datePickerDialog;
	}
	
	
	//the callback received when the user "sets" the date in the dialog 
	private final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() { 
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) { 
			
			 // The deprecated Date(year, month, day) constructor adds 1900 to the year. Both dates
			 // here get the same offset, both at local midnight, so their order matches the real
			 // dates.
			 java.util.Date inputDate = new java.util.Date(yr, monthOfYear, dayOfMonth); 
			 
			 Long inputTime = inputDate.getTime();
			 
			 Calendar calendar = Calendar.getInstance();
			 java.util.Date validDate = new java.util.Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			 
			 Long validTime = validDate.getTime();
			 
			 // Equal times are accepted, so today is a valid birth date and only future dates are
			 // rejected.
			 if(validTime >= inputTime)
			 {
				 mYear = yr; 
				 mMonth = monthOfYear; 
				 mDay = dayOfMonth; 
				 setdate(); 
			 }
			 else
			 {
				 util.showDialog(CreateAccount.this, alert, "Birth Date should not be greater than current Date. Please select the correct Birth Date"); 
			 }
			}
		}; 

		
	private void setdate() 
	{ 
		// For example, mMonth 2 and mDay 5 give "March 5, " followed by the year. The parser in
		// sendCreateAccountRequest expects exactly this format.
		birthday_text.setText(new StringBuilder().append(monthsLong[mMonth]) .append(' ').append(mDay).append(',').append(' ').append(mYear)); 
	}
	
	private void sendCreateAccountRequest()
	{
		// Checks run in this order and the first failure shows its message and stops, so no
		// request is sent until every field passes.
		if(!checkNameValidation(firstName_edit_text.getText().toString()))
		{
			showDialog("Invalid first name. Min. 2 char and max 50 char are allowed.");
		}
		else if(!checkNameValidation(lastName_edit_text.getText().toString()))
		{
			showDialog("Invalid last name. Min. 2 char and max 50 char are allowed.");
		}
		else if(email_edit_text.getText().toString().isEmpty())
		{
			showDialog("Email field is mandatory.");
		}
		else if(!Utility.validateEmail(email_edit_text.getText().toString()))
		{
			showDialog("Invalid email. \"abcd@xyz.com\" format is allowed only.");
		}
		else if(!validatePassword(password_edit_text.getText().toString()))
		{
			showDialog("Invalid password. Password should have 6-25 characters.");
		}
		else if(!(password_edit_text.getText().toString().equals(confirmPassword_edit_text.getText().toString())))
		{
			showDialog("Password and confirm password do not match.");
		}
		else if(birthday_text.getText().toString().equals(""))
		{
			showDialog("Birthday field is mandatory.");
		}
		else if(genderSelected.equals(""))
		{
			showDialog("Gender field is mandatory.");
		}
		else if(golferSelected.equals(""))
		{
			showDialog("Golfer field is mandatory.");
		}
		else
		{
			// countryId is always sent as 2. Any gender other than "Male" maps to 2, and any
			// golfer type other than "Amateur Golfer" maps to isPro 1.
			int genderId = 0;
			int countryId = 2;
			int isPro = 0;
			
			if(genderSelected.equals("Male"))
			{
				genderId = 1;
			}
			else
			{
				genderId = 2; //Female
			}
			
			if(golferSelected.equals("Amateur Golfer"))
			{
				isPro = 0;
			}
			else
			{
				isPro = 1; // Golf professional
			}
			
			boolean isOnLine = Utility.isOnline(this);
			
    		if(isOnLine)
    		{
    			// The handler was created on the main thread in onCreate. The posted runnable
    			// therefore runs only after this click handler returns, which is after the request
    			// below has been started.
    			uiHandler.post(new Runnable(){
    				public void run(){
    					
    					progressDialog = new ProgressDialog(CreateAccount.this);
    		    		progressDialog.setCancelable(true);
    		        	
    		    		progressDialog.setMessage(getString(R.string.progress_dialog_msg));
    		    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		    		progressDialog.setIndeterminateDrawable(progress_spinner);
    		    		progressDialog.show();
    				}});
						
						String finalDate2Save = "";
						
						try
						{
							// "March 5, Y" splits into ["March", "5,", "Y"], which gives "3/5/Y".
							// If parsing throws, the exception is caught, finalDate2Save stays
							// empty and the request is still sent.
							String[] parts = birthday_text.getText().toString().trim().split(" ");
							finalDate2Save = (Arrays.asList(monthsLong).indexOf(parts[0])+1)+"/"+parts[1].replace(",", "")+"/"+parts[2];
							
							System.out.print((Arrays.asList(monthsLong).indexOf(parts[0])+1)+"/"+parts[1].replace(",", "")+"/"+parts[2]);
							
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						// The reply arrives in registrationObserver.
						createAccountRequest.createRegistartion(firstName_edit_text.getText().toString(), lastName_edit_text.getText().toString(),
																email_edit_text.getText().toString(), password_edit_text.getText().toString(), 
																finalDate2Save, genderId, countryId, isPro).execute(registrationObserver);
	        }else{
	        	util.showDialog(this, alert, "Internet Connection is not available. Please check network settings");            		
	        }
		}
		
	}
	
	/**
	 * Accepts lengths from 2 to 50 that contain no entry of specialCharacter. For example, "Al"
	 * passes, "A" fails on length and "Jean-Luc" fails on "-".
	 */
	private boolean checkNameValidation(String name)
	{
		boolean valid = false;
		
		if(name.length() <= 50 && name.length() > 1)
		{
			for(int i = 0; i < specialCharacter.length; i++)
			{
				if(name.contains(specialCharacter[i]))
				{
					return valid;
				}
				
			}
			valid = true;
		}
		
		return valid;
	}
	
	private boolean checkEmailValidation(String email)
	{	
		if(email.contains(".") && email.contains("@"))
			return true;
		else
			return false;
	}
	
	/**
	 * Accepts 6 to 25 characters with no entry of specialCharacter. For example, "abc12" fails on
	 * length and "abc123" passes.
	 */
	private boolean validatePassword(String password)
	{
		boolean valid = false;
		
		if(password.length() <= 25 && password.length() > 5)
		{
			for(int i = 0; i < specialCharacter.length; i++)
			{
				if(password.contains(specialCharacter[i]))
				{
					return valid;
				}
				
			}
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * An overload beside Activity.showDialog(int). Each call replaces alert, so OK dismisses the
	 * dialog built by this call.
	 */
	private void showDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               // User clicked OK button
		        	   alert.dismiss();
		           }
		       });
		    
		// Create the AlertDialog
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * '.', ',', '@', space, underscore and apostrophe are not listed, so the validators allow
	 * them.
	 */
	String[] specialCharacter ={"~","!","#","$","%","^","&","*","(",")","+","{","}","|",";",":","\"","?",">","<","/","]","[","=","-"};
	
	/**
	 * Returning null keeps the inserted text, and returning "" drops all of source[start, end).
	 * One bad character therefore rejects a whole pasted chunk, not only that character. Letters,
	 * digits, whitespace, '.', ',' and '@' pass.
	 */
	InputFilter firstnameFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
        for (int i = start; i < end; i++) { 
            if (Character.isSpace(source.charAt(i)) || ((source.charAt(i) == '.') || (source.charAt(i) == ',') || (source.charAt(i) == '@'))) 
            { 
                continue; 
            } 
            if (!Character.isLetterOrDigit(source.charAt(i))) { 
            	showDialog("Invalid first name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
                return ""; 
            } 
        } 
        return null; 
    }
	}; 

	/**
	 * Applies the same character rule as firstnameFilter, with a last-name message.
	 */
	InputFilter lastnameFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
        for (int i = start; i < end; i++) { 
            if (Character.isSpace(source.charAt(i)) || ((source.charAt(i) == '.') || (source.charAt(i) == ',') || (source.charAt(i) == '@'))) 
            { 
                continue; 
            } 
            if (!Character.isLetterOrDigit(source.charAt(i))) { 
            	showDialog("Invalid last name. Minimum 2 char and maximum 50 char are allowed. Only \"@\",\".\" and \",\" special characters are allowed.");
                return ""; 
            } 
        } 
        return null; 
    }
	}; 

	/**
	 * Used by both password fields with the same character rule, so validatePassword in practice
	 * only has length left to reject.
	 */
	InputFilter passwordFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
            for (int i = start; i < end; i++) { 
                if (Character.isSpace(source.charAt(i)) || ((source.charAt(i) == '.') || (source.charAt(i) == ',') || (source.charAt(i) == '@'))) 
                { 
                    continue; 
                } 
                if (!Character.isLetterOrDigit(source.charAt(i))) { 
                	showDialog("Invalid password. Password should have 6-25 characters. Only \"@\",\".\" and \",\" special characters are allowed.");
                    return ""; 
                } 
            } 
            return null; 
        }
		}; 
	    
		
	/**
	 * Registration counts as successful only when the result is non-null, its status is true and
	 * its error code is 0; then the login runs. Otherwise the server message is shown with "."
	 * appended, or "Registration failed." when the result is null.
	 */
	private SOAP11Observer<UserRegistrationReturn> registrationObserver = new SOAP11Observer<UserRegistrationReturn>() 
	{

		@Override
		public void onCompletion(Request<UserRegistrationReturn, SOAP11Fault> response)
		{
			UserRegistrationReturn regResp = response.getResult();
			
			// Dismissed before doLoginRequest, which posts a new progress dialog into the same
			// field.
			progressDialog.dismiss();
			if(regResp != null && regResp.isStatus() && (regResp.getErrorCode() == 0))
			{
				doLoginRequest();
			}
			else
			{
				util.showDialog(CreateAccount.this, alert, (regResp == null ? "Registration failed" : regResp.getErrorMessage())+".");
			}

		}

		@Override
		public void onException(Request<UserRegistrationReturn, SOAP11Fault> request, SOAPException exception) 
		{
			progressDialog.dismiss();
			Toast.makeText(CreateAccount.this,"Registration Failed !! Exception caught", Toast.LENGTH_SHORT).show();
		}

	};
	
	/**
	 * Logs in with the email and password still in the form, so registration and login use
	 * identical credentials.
	 */
	private void doLoginRequest() 
	{
		boolean isOnLine = Utility.isOnline(this);
		
		if(isOnLine)
		{
			uiHandler.post(new Runnable(){
				public void run(){
					
					progressDialog = new ProgressDialog(CreateAccount.this);
			    		progressDialog.setCancelable(true);
			        	
			    		progressDialog.setMessage(getString(R.string.progress_dialog_msg));
			    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    		progressDialog.setIndeterminateDrawable(progress_spinner);
			    		progressDialog.show();
		}});
			
			Request<UserInfoLogin, SOAP11Fault> call = createAccountRequest.doLoginRequest(email_edit_text.getText().toString(),password_edit_text.getText().toString());
			call.execute(userInfoLoginObserver);
		}else{
			util.showDialog(this, alert,"Internet Connection is not available. Please check network settings.");
		}
	}
	
	/**
	 * On error code 0, this stores the user id, email, login flags and password digest in
	 * preferences and makes sure a local user row exists. It then requests the profile and leaves
	 * the progress dialog open. A non-zero code dismisses the dialog and shows the server message.
	 * A null result only dismisses it.
	 */
	private SOAP11Observer<UserInfoLogin> userInfoLoginObserver = new SOAP11Observer<UserInfoLogin>() {

		@Override
		public void onCompletion(Request<UserInfoLogin, SOAP11Fault> resp) 
		{
			
			UserInfoLogin loginInfo = resp.getResult();
				
				if (loginInfo != null) 
				{
					if (loginInfo.getErrorCode() == 0) 
					{
						Log.d(TAG,"Login Success");
						
						Log.d(TAG,"UID==="+ loginInfo.getUserID());
						
						GogiApplication.putStringValue(getString(R.string.prefs_user_id), loginInfo.getUserID());
						
						Utility.SetUserId(loginInfo.getUserID());
						
						
						// Inserts the default user row only when checkUserInfo reports 0, so a
						// repeat login does not add a second row.
						if(GogiApplication.gogiDBAdapter.checkUserInfo() == 0)
						{
							GogiApplication.gogiDBAdapter.insertDefaultUserInfo();
						}
						
						GogiApplication.putStringValue(getString(R.string.prefs_email_id), loginInfo.getEmailAddress());
						
						GogiApplication.putBooleanValue(getString(R.string.prefs_isLoggedIn), true);
						
						GogiApplication.putBooleanValue(getString(R.string.prefs_isFirstTime), true);
						
						// Stores whatever Login.passwordDigest returns for the email and typed
						// password, not the typed password itself.
						GogiApplication.putStringValue(getString(R.string.prefs_pwd), Login.passwordDigest(loginInfo.getEmailAddress(), password_edit_text.getText().toString()));
						
						// The progress dialog stays up until userInfoOberserver dismisses it.
						createAccountRequest.getUserbyEmailID(loginInfo.getEmailAddress()).execute(userInfoOberserver);
						
					} 
					else 
					{
						Log.d(TAG,"Login Failed");
						progressDialog.dismiss();
						util.showDialog(CreateAccount.this, alert, loginInfo.getErrorMessage());
					}
					
				} 
				else 
				{
					progressDialog.dismiss();
					Log.d(TAG,"Login failed");
				}
		}
		
		@Override
		public void onException(
				Request<UserInfoLogin, SOAP11Fault> request,
				SOAPException exception) 
				{
					progressDialog.dismiss();
					Toast.makeText(CreateAccount.this,"opps Login Failed !! Exception caught", Toast.LENGTH_SHORT).show();
					Log.d(TAG,"opps Login Failed !! Exception caught");
				}		
		};
		
	/**
	 * Copies first name, last name and zip code into preferences, with a null zip stored as "". It
	 * then opens the Dashboard with FLAG_ACTIVITY_CLEAR_TOP and finishes both this screen and the
	 * Login activity. When the result is null, only the dialog is dismissed and the user stays
	 * here.
	 */
	private SOAP11Observer<UserInfoByEmail> userInfoOberserver = new SOAP11Observer<UserInfoByEmail>() {

		@Override
		public void onCompletion(Request<UserInfoByEmail, SOAP11Fault> resp) 
		{
			progressDialog.dismiss();
			
			String zipCode = "";
			
				UserInfoByEmail userInfo = resp.getResult();
				
				if (userInfo != null) 
				{
					String firstName = userInfo.getFirstName();
					String lastName = userInfo.getLastName();
					if (userInfo.getZipCode() != null) 
					{
						zipCode = userInfo.getZipCode();
					}
					
					GogiApplication.putStringValue(getString(R.string.prefs_first_name), firstName);
					GogiApplication.putStringValue(getString(R.string.prefs_last_name), lastName);
					GogiApplication.putStringValue(getString(R.string.prefs_zip_code), zipCode);
					
					Intent intent = new Intent(CreateAccount.this, Dashboard.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					// Login.loginActivity is a static reference. Finishing it removes the login
					// screen from the back stack along with this one.
					Login.loginActivity.finish();
				}
		}

		@Override
		public void onException(Request<UserInfoByEmail, SOAP11Fault> request,
				SOAPException exception) {
				// The account is made and logged in, so the Dashboard opens without the profile.
				progressDialog.dismiss();
				Intent intent = new Intent(CreateAccount.this, Dashboard.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				Login.loginActivity.finish();
			}
		};
}

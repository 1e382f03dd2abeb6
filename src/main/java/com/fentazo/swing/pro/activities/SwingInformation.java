/*
 * Collects details about a recorded swing (name, club, camera angle, notes), copies the recording
 * to external storage under a unique title, writes it to the local database, then shows a share
 * dialog for upload and for email, Facebook or Twitter. Control runs from the Done button through
 * savefile and the database inserts to the share dialog, whose checkboxes set static flags here
 * and in Constants. onResume and CheckMediaUploadation read those flags and send shareMedia
 * requests, and every reply goes to shareMediaObserver, which handles one medium per reply.
 * Because the state lives in static fields, flags must be set before a request is sent and are
 * cleared as each medium is handled.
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
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.facebook.android.FacebookError;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.activities.social.SessionEvents;
import com.fentazo.swing.pro.activities.social.SessionStore;
import com.fentazo.swing.pro.activities.social.Share_Facebook_swinginfo;
import com.fentazo.swing.pro.activities.social.TwitterApp;
import com.fentazo.swing.pro.activities.social.TwitterAuthListener;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.domain.ShareMedia;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.fentazo.swing.pro.utils.VideoUpload;
import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;

import twitter4j.TwitterException;
import twitter4j.TwitterStream;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Registered in initViews as the click listener for the Cancel and Done buttons and the name, club
 * and angle rows; onClick dispatches on the view id.
 */
public class SwingInformation extends RoboActivity implements
		View.OnClickListener {
	TextView header_text, chooseClub_text, angle_text, name_text;
	Button cancel_btn, done_btn;
	RelativeLayout name_layout, club_layout, angle_layout;
	/**
	 * Set in onCreate to the newest instance; dialogs, auth listeners and onResume use it as the
	 * context for progress dialogs and navigation.
	 */
	public static SwingInformation swing_information = null;
	/**
	 * "Others" is the marker for no club chosen: onStart only shows clubName when it differs, and
	 * club selection only recomputes clubChecked then. Being static, both values outlive an
	 * instance; onCreate resets clubName and reloads cameraAngle from RecordNewSwing.positionType.
	 */
	static String clubName = "Others", cameraAngle = "";
	AlertDialog alert;
	/**
	 * Indexes into CLUB_ITEMS and ANGLE_ITEMS passed to the chooser as checked_position;
	 * List.indexOf yields -1 for a value not in the list, e.g. cameraAngle "" gives angleChecked
	 * -1.
	 */
	static int clubChecked = 0, angleChecked = 0;
	EditText videoName_edit_text, notes_edit_text;
	/**
	 * Order matters because the chooser receives positions into this array, e.g. "Hybrid" is index
	 * 3.
	 */
	String[] CLUB_ITEMS = { "Driver", "Fairway Wood", "Other Wood", "Hybrid",
			"Long Iron(1-5)", "Short Iron(6-9)", "Other Iron", "Pitching Wedge" };
	final String[] ANGLE_ITEMS = { "Down The Line", "Face On", "Other" };
	/**
	 * Empty means the last savefile call did not copy the recording; the save branch writes
	 * database rows and opens the share dialog only when this is non-empty.
	 */
	String date = "";

	Utility util;
	@Inject
	SwingProRequestFactory videoRequest;
	String userName, userID, videoTitle;

	private static SharedPreferences mSharedPreferences;
	TwitterApp twitter;

	CheckBox email_checkbox, facebook_checkbox, twitter_checkbox,
			uploadgogi_checkbox;

	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	ProgressDialog p_dialog_share;
	Dialog dialog;
	public static Dialog swing_save_dialog;

	@InjectResource(R.drawable.progress_spinner)
	Drawable progress_spinner;

	String verifier;
	AccessToken accessToken;
	private static RequestToken requestToken;
	private static TwitterStream twitterStream;
	/**
	 * Share choices made in the share dialog, static so they are visible to the observer, the auth
	 * listeners and other screens. Each branch that handles a medium clears its own flag, so a
	 * later reply moves on to the next chosen medium.
	 */
	public static boolean share_FaceBook = false;
	public static boolean share_Email = false;
	public static boolean uploadgogi = false;
	public static boolean swing_info = false;
	public static boolean Video_Upload_swing_info = false;
	private String[] mPermissions;
	private Handler mHandler;
	private Activity mActivity;
	/**
	 * Target of the last savefile call; it is assigned even when the file already exists, and its
	 * path is stored in the database and passed to VideoUpload.
	 */
	File file;
	JSONArray jsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swing_information);
		// An empty dialog exists from the start so that onResume and the observer can call
		// dialog.isShowing() before the share dialog has been built.
		dialog = new Dialog(this);
		// Allows every operation on the main thread, so the file copy in savefile and the
		// synchronous status update in tweetWithValidAuth run from UI callbacks without a
		// StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Clears choices left in the static fields by an earlier instance.
		clubName = "Others";
		clubChecked = 0;
		util = new Utility();
		swing_information = this;

		mSharedPreferences = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// initializing FB sdk object
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		// The stored session is restored before the listener is registered, so
		// mFacebook.isSessionValid() in the observer reflects an earlier login.
		SessionStore.restore(mFacebook, this);
		// ActivityCounter is still 0 here because nothing in this class assigns it; the listener
		// keeps that copy of the int, so later changes would not reach it.
		SessionEvents.addAuthListener_swinginfo(new SampleAuthListener_swinginfo(this,
				mFacebook, ActivityCounter));

		String firstName = GogiApplication
				.getStringValue(getString(R.string.prefs_first_name));
		String lastName = GogiApplication
				.getStringValue(getString(R.string.prefs_last_name));
		userID = GogiApplication
				.getStringValue(getString(R.string.prefs_user_id));
		userName = firstName + " " + lastName;

		cameraAngle = RecordNewSwing.positionType;
		// Must run after userName is built, because initViews writes it into name_text.
		initViews();

		twitter = new TwitterApp(SwingInformation.this,
				Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
		// Serves only this TwitterApp instance; the observer's Twitter branch replaces the twitter
		// field with a new instance and its own listener.
		twitter.setListener(new TwitterAuthListener() {

			@Override
			public void onError(String value) {
				Toast.makeText(SwingInformation.this, "Login Failed..",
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
	public void onResume() {
		super.onResume();
		// The flag is set by the upload path of the share dialog's Done button and by the
		// Facebook-cancel path in onAuthFail, and it is consumed once here. Facebook takes
		// precedence; Twitter is requested only when Facebook was not chosen.
		if (Constants.onResumeFlag) {
			Constants.onResumeFlag = false;

			if (share_FaceBook) {
				// Clearing the email flag keeps the else-branch below from also showing the
				// success dialog on a later resume.
				Constants.share_email_flag = false;
				try {
					swing_info = true;

					// No Facebook share request, and so no spinner, while VIDEO_ID is "0"; the
					// Twitter branch below has no such check.
					if (!Constants.VIDEO_ID.equalsIgnoreCase("0")) {
						p_dialog_share = ProgressDialog.show(
								swing_information, "", "Please wait...");
						videoRequest.shareMedia("1", userID, Constants.VIDEO_ID,
								"2").execute(shareMediaObserver);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (Constants.share_Twitter) {
				Constants.share_email_flag = false;
				try {
					p_dialog_share = ProgressDialog.show(
							swing_information, "", "Please wait...");
					videoRequest.shareMedia("2", userID, Constants.VIDEO_ID,
							"2").execute(shareMediaObserver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (Constants.share_email_flag && dialog.isShowing()) {
			dialog.dismiss();
			Constants.share_email_flag = false;
			swing_save_dialog = new Dialog(SwingInformation.this);
			swing_save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			swing_save_dialog
					.setContentView(R.layout.sucess_swingsave_dilog);
			swing_save_dialog.setCancelable(false);

			ImageView cancel_dilog = (ImageView) swing_save_dialog
					.findViewById(R.id.cancel_dilog);
			cancel_dilog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					swing_save_dialog.cancel();
					Intent myHome = new Intent(SwingInformation.this,
							SwingAnalyzer.class);
					// CLEAR_TOP closes the activities above an existing SwingAnalyzer in the task
					// instead of stacking a new copy on top.
					myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myHome);
				}
			});

			swing_save_dialog.show();
		}

	}

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, so a club or angle stored in the static
		// fields while another screen was in front shows up here.
		super.onStart();
		if (!clubName.equals("Others"))
			chooseClub_text.setText(clubName);
		if (!cameraAngle.equals(""))
			angle_text.setText(cameraAngle);
	}

	private void initViews() {
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setText("Cancel");
		cancel_btn.setOnClickListener(this);

		done_btn = (Button) findViewById(R.id.save_btn);
		done_btn.setText("Done");
		done_btn.setOnClickListener(this);

		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setTextSize(16);
		header_text.setText("SWING INFORMATION");

		name_text = (TextView) findViewById(R.id.name_text);
		name_text.setText(userName);
		chooseClub_text = (TextView) findViewById(R.id.chosse_club_text);
		angle_text = (TextView) findViewById(R.id.angle_text);

		name_layout = (RelativeLayout) findViewById(R.id.name_layout);
		name_layout.setOnClickListener(this);

		club_layout = (RelativeLayout) findViewById(R.id.club_layout);
		club_layout.setOnClickListener(this);

		angle_layout = (RelativeLayout) findViewById(R.id.angle_layout);
		angle_layout.setOnClickListener(this);

		videoName_edit_text = (EditText) findViewById(R.id.video_name_edit_text);
		notes_edit_text = (EditText) findViewById(R.id.notes_edit_text);

	}

	@Override
	public void onClick(View view) {
		Intent myhome;
		switch (view.getId()) {
		case R.id.cancel_btn:
			myhome = new Intent(this, SwingAnalyzer.class);
			myhome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myhome);
			break;

		case R.id.name_layout:
			// The positive button is labelled Cancel and the negative button Ok; both handlers
			// close the dialog through the alert field, which is assigned before the dialog is
			// shown.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Enter Name.");
			final EditText input_text = new EditText(this);
			builder.setView(input_text);
			builder.setPositiveButton(Html.fromHtml("<b>Cancel</b>"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});
			builder.setNegativeButton(Html.fromHtml("<b>Ok</b>"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// An empty name leaves the current name unchanged and shows an error
							// through Utility.showDialog.
							if (input_text.getText().toString()
									.equalsIgnoreCase(""))
								util.showDialog(SwingInformation.this, alert,
										"Please enter Name.");
							else {
								name_text.setText(input_text.getText()
										.toString());
								alert.dismiss();
							}
						}
					});
			alert = builder.create();
			alert.show();
			break;

		case R.id.club_layout:
			Intent intent = new Intent(this, ChooseClub.class);
			intent.putExtra("list_items", CLUB_ITEMS);
			if (!clubName.equalsIgnoreCase("Others")) {
				// Recomputed only for a real club name; an unknown name would give -1.
				clubChecked = Arrays.asList(CLUB_ITEMS).indexOf(clubName);
			}
			intent.putExtra("checked_position", clubChecked);
			intent.putExtra("title", "CLUB");
			startActivity(intent);
			break;

		case R.id.angle_layout:
			Intent angle_intent = new Intent(this, ChooseClub.class);
			angle_intent.putExtra("list_items", ANGLE_ITEMS);
			// Recomputed every time, so a cameraAngle not in ANGLE_ITEMS is sent as -1.
			angleChecked = Arrays.asList(ANGLE_ITEMS).indexOf(cameraAngle);
			angle_intent.putExtra("checked_position", angleChecked);
			angle_intent.putExtra("title", "CAMERA ANGLE");
			startActivity(angle_intent);
			break;

		case R.id.save_btn:
			// Done stays disabled while saving. It is enabled again only when the name is empty or
			// savefile finds the file name already taken or cannot copy the recording.
			done_btn.setEnabled(false);
			if (!videoName_edit_text.getText().toString().equals("")) {
				// This single timestamp is shared by all shape rows of one save; the no-shape
				// branch takes a fresh System.currentTimeMillis() instead.
				double timestamp = System.currentTimeMillis();
				UUID uniqueKey = UUID.randomUUID();
				// A random UUID suffix makes titles unique even for equal names, e.g. "Range"
				// becomes "Range--" followed by the 36-character UUID.
				String videoID = uniqueKey.toString();
				videoTitle = videoName_edit_text.getText().toString() + "--"
						+ videoID;
				savefile(videoTitle);
				if(!date.equals("")){
				// One database row per drawn shape, each repeating the video metadata with that
				// shape's type, coordinates and colour; with no shapes a single default row with
				// an empty shape field is written.
				if (SaveVideoImage.shapeAttributesNew.size() != 0) {
					for (VideoDetails videoDetails : SaveVideoImage.shapeAttributesNew) {
						String shapeType = videoDetails.getShapeType();
						List<Float> cordinates = videoDetails
								.getShapeProperties();
						GogiApplication.gogiDBAdapter.insertVideo(
								videoName_edit_text.getText().toString() + "--"
										+ videoID,
								date,
								file.getAbsolutePath(),
								name_text.getText().toString(),
								clubName,
								cameraAngle,
								notes_edit_text.getText().toString(),
								shapeType,
								cordinates,
								videoDetails.getShape_color(),timestamp);
					}
				} else {
					GogiApplication.gogiDBAdapter.insertVideoDefault(
							videoName_edit_text.getText().toString() + "--"
									+ videoID,
							date,
							file.getAbsolutePath(),
							name_text.getText().toString(),
							clubName,
							cameraAngle,
							notes_edit_text.getText().toString(),
							"",System.currentTimeMillis());
				}

				// Cleared so that shapes from this save are not written again with the next
				// recording.
				SaveVideoImage.shapeAttributesNew.clear();
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.share_dilog_fullscreen);
				dialog.setCancelable(false);

				uploadgogi_checkbox = (CheckBox) dialog
						.findViewById(R.id.uploadgogi_checkbox);

				email_checkbox = (CheckBox) dialog
						.findViewById(R.id.email_checkbox);
				facebook_checkbox = (CheckBox) dialog
						.findViewById(R.id.facebook_checkbox);
				twitter_checkbox = (CheckBox) dialog
						.findViewById(R.id.twitter_checkbox);

				// The three share boxes start disabled and only become usable while the upload box
				// is checked.
				email_checkbox.setEnabled(false);
				email_checkbox.setClickable(false);
				facebook_checkbox.setEnabled(false);
				facebook_checkbox.setClickable(false);
				twitter_checkbox.setEnabled(false);
				twitter_checkbox.setClickable(false);

				// This runs before the listener below is attached, so the listener does not fire
				// for it; the if-block repeats its checked branch instead.
				uploadgogi_checkbox.setChecked(true);
				if (uploadgogi_checkbox.isChecked()) {
					uploadgogi = true;
					email_checkbox.setEnabled(true);
					email_checkbox.setClickable(true);
					facebook_checkbox.setEnabled(true);
					facebook_checkbox.setClickable(true);
					twitter_checkbox.setEnabled(true);
					twitter_checkbox.setClickable(true);
				}

				uploadgogi_checkbox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									uploadgogi = true;
									email_checkbox.setEnabled(true);
									email_checkbox.setClickable(true);
									facebook_checkbox.setEnabled(true);
									facebook_checkbox.setClickable(true);
									twitter_checkbox.setEnabled(true);
									twitter_checkbox.setClickable(true);
								}

								else {
									uploadgogi = false;
									email_checkbox.setEnabled(false);
									email_checkbox.setClickable(false);
									facebook_checkbox.setEnabled(false);
									facebook_checkbox.setClickable(false);
									twitter_checkbox.setEnabled(false);
									twitter_checkbox.setClickable(false);
								}

							}
						});
				email_checkbox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									share_Email = true;
								} else {
									share_Email = false;
								}

							}
						});

				facebook_checkbox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									share_FaceBook = true;
								} else {
									share_FaceBook = false;
								}

							}
						});

				twitter_checkbox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									Constants.share_Twitter = true;

								} else {
									Constants.share_Twitter = false;
								}

							}
						});

				// The share dialog's own Done button, separate from the screen's done_btn.
				Button donebtn = (Button) dialog.findViewById(R.id.done_btn);

				donebtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Setting the counter to 1 lets onAuthSucceed post to Facebook once after
						// a fresh login.
						Constants.onouth_counter = 1;

						if (uploadgogi) {
							if (Utility.isOnline(SwingInformation.this)) {

								// The flag makes the next onResume send the Facebook or Twitter
								// share request.
								Constants.onResumeFlag = true;
								Video_Upload_swing_info = true;
								new VideoUpload(
										SwingInformation.this,
										file.getAbsolutePath(),
										videoRequest,
										progress_spinner,
										videoTitle).execute();
							} else {
								// When offline, the copy already saved stays local; OK closes the
								// alert through the alert field and returns to SwingAnalyzer.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										SwingInformation.this);
								builder.setMessage("Please ensure internet connectivity to upload your video to your profile on the GOGI website.  A local copy has been saved under \u201cMy Swings\u201d and can be uploaded when you have internet connectivity.");
								builder.setTitle("CONNECTION NEEDED.");
								builder.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												alert.dismiss();

												Intent myHome = new Intent(
														SwingInformation.this,
														SwingAnalyzer.class);
												myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(myHome);
											}
										});

								alert = builder.create();
								alert.show();

							}

						} else {

							// Without upload, the share boxes cannot be used, so the share dialog
							// is replaced straight away by the success dialog.
							dialog.dismiss();
							swing_save_dialog = new Dialog(SwingInformation.this);
							swing_save_dialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							swing_save_dialog
									.setContentView(R.layout.sucess_swingsave_dilog);
							swing_save_dialog.setCancelable(false);

							ImageView cancel_dilog = (ImageView) swing_save_dialog
									.findViewById(R.id.cancel_dilog);
							cancel_dilog.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									swing_save_dialog.cancel();
									Intent myHome = new Intent(
											SwingInformation.this,
											SwingAnalyzer.class);
									myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(myHome);
								}
							});

							swing_save_dialog.show();

						}
					}
				});

				if (dialog != null) {
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			}else {
				// The name is required; Done is enabled again so the user can retry.
				done_btn.setEnabled(true);
				showDialog("Name is mandatory.");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Copies the file at RecordNewSwing.LOCAL_FILE_PATH to SwingPro/<title>.mp4 in external
	 * storage in 1024-byte chunks, with the title URL-encoded, e.g. a space becomes "+". On
	 * success it sets date from the new file; an existing file or any exception leaves date empty
	 * and re-enables Done.
	 */
	private void savefile(String title) {
		// Reset first so that every failure path leaves date empty for the caller's check.
		date = "";
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(
					RecordNewSwing.LOCAL_FILE_PATH);
			String url_Str = URLEncoder.encode(title, "UTF-8");
			file = new File(Environment.getExternalStorageDirectory()
					+ "/SwingPro/" + url_Str + ".mp4");
			// An existing file is never overwritten; the caller then skips the database write and
			// the share dialog.
			if (!file.exists()) {
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = fileInputStream.read(buffer);

				while (count != -1) {
					fileOutputStream.write(buffer, 0, count);
					count = fileInputStream.read(buffer);
				}
				fileInputStream.close();
				fileOutputStream.close();
				date = getDate(file);
			} else {
				// let the user pick another name
				done_btn.setEnabled(true);
				showDialog("File name already exists. Choose another name.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			done_btn.setEnabled(true);
			showDialog("The swing could not be saved.");
		} finally {
			// The streams are closed again here so that an exception during the copy still
			// releases both.
			try {
				if (fileInputStream != null)
					fileInputStream.close();
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Formats the file's last-modified time as MM/dd/yyyy in the device's default time zone; it is
	 * called right after the copy, so this is the save time.
	 */
	private String getDate(File file) {

		long l = file.lastModified();
		Date d = new Date(l);
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		return f.format(d);
	}

	/**
	 * Each call replaces the shared alert field, so the Ok handler closes the newest alert.
	 */
	private void showDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
					}
				});
		alert = builder.create();
		alert.show();
	}

	/**
	 * Receives the reply to every shareMedia request sent by onResume and CheckMediaUploadation.
	 * Each reply serves only the first set flag, in the order email, Facebook, Twitter, and clears
	 * that flag.
	 */
	private SOAP11Observer<ShareMedia> shareMediaObserver = new SOAP11Observer<ShareMedia>() {

		// on completion distributing video on different medium
		@Override
		public void onCompletion(final Request<ShareMedia, SOAP11Fault> request) {
			// A failed request comes here with no result, after onException has reported it.
			if (request.getResult() == null)
				return;
			// share_email_flag tells onResume to show the success dialog when the user comes back
			// from the mail app; no spinner is dismissed because no email request shows one.
			if (share_Email) {
				share_Email = false;
				Constants.share_email_flag = true;

				ShareMedia shareResponse = request.getResult();
				Constants.Returnvalue = shareResponse.getReturnValue();

				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);

				// One empty recipient, so the user fills in the address in the mail app.
				String[] aEmailList = { "" };

				// The returned link is both the href and the visible text; Html.fromHtml turns the
				// markup into styled text for EXTRA_TEXT.
				String body = "Check out what I posted on GOGI  <br/><br/><a href=\""
						+ Constants.Returnvalue
						+ "\">"
						+ Constants.Returnvalue + "</a>";

				emailIntent
						.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
				emailIntent
						.putExtra(android.content.Intent.EXTRA_CC, "");
				emailIntent
						.putExtra(android.content.Intent.EXTRA_BCC, "");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"GOGI Swing Video");
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml(body));

				// activity is the one stored by CheckMediaUploadation, the only shown sender of
				// email requests.
				activity.startActivity(emailIntent);
			} else if (share_FaceBook) {

				// The spinner was shown by whichever caller sent the Facebook request.
				p_dialog_share.dismiss();
				swing_info = true;
				share_FaceBook = false;
				String[] permissions = { "offline_access", "publish_stream",
						"user_photos", "publish_checkins", "photo_upload" };
				ShareMedia shareResponse = request.getResult();
				Constants.Returnvalue = shareResponse.getReturnValue();
				System.out.println("in side share fb#####");
				mActivity = SwingInformation.this;
				mPermissions = permissions;
				mHandler = new Handler();
				// With a valid session the post starts at once. Otherwise a forced login dialog is
				// opened; its result returns through onActivityResult and
				// LoginDialogListener_swinginfo to onAuthSucceed, which posts because
				// onouth_counter was set to 1.
				if (mFacebook.isSessionValid()) {

					try {
						swing_info = true;

						// The current Twitter flag and Settings.twitter are passed along with the
						// link and the video id.
						new Share_Facebook_swinginfo(SwingInformation.this,
								mFacebook, Constants.share_Twitter,
								Settings.twitter, Constants.Returnvalue,
								Constants.VIDEO_ID, ActivityCounter).execute();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					share_FaceBook = false;
					swing_info = true;
					mFacebook.authorize(SwingInformation.this, permissions, Facebook.FORCE_DIALOG_AUTH,
							new LoginDialogListener_swinginfo());

				}

			} else if (Constants.share_Twitter) {
				p_dialog_share.dismiss();
				Constants.share_Twitter = false;
				ShareMedia shareResponse = request.getResult();
				Constants.Returnvalue = shareResponse.getReturnValue();

				twitter = new TwitterApp(SwingInformation.this,
						Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
				twitter.setListener(new TwitterAuthListener() {

					@Override
					public void onError(String value) {
						// A failed or cancelled Twitter login goes to Dashboard rather than to
						// SwingAnalyzer.
						AlertDialog alertDialog = new AlertDialog.Builder(
								SwingInformation.this).create();
						alertDialog.setMessage("Twitter Login Canceled.");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										share_FaceBook = false;
										Intent myHome = new Intent(
												swing_information,
												Dashboard.class);
										myHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										swing_information.startActivity(myHome);

									}
								});
						alertDialog.show();
						twitter.resetAccessToken();
					}

					@Override
					public void onComplete(String value) {
						tweetWithValidAuth(Constants.Returnvalue, twitter);
					}
				});

				// A stored token tweets at once; otherwise authorize() runs first and onComplete
				// tweets.
				if (twitter.hasAccessToken()) {
					tweetWithValidAuth(Constants.Returnvalue, twitter);
				} else {
					twitter.authorize();
				}
			}

			// Runs after every branch: a share dialog still showing is replaced by the success
			// dialog.
			if (dialog.isShowing()) {
				dialog.dismiss();
				swing_save_dialog = new Dialog(SwingInformation.this);
				swing_save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				swing_save_dialog
						.setContentView(R.layout.sucess_swingsave_dilog);
				swing_save_dialog.setCancelable(false);

				ImageView cancel_dilog = (ImageView) swing_save_dialog
						.findViewById(R.id.cancel_dilog);
				cancel_dilog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						swing_save_dialog.cancel();
						Intent myHome = new Intent(SwingInformation.this,
								SwingAnalyzer.class);
						myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myHome);
					}
				});
				swing_save_dialog.show();
			}
		}

		@Override
		public void onException(Request<ShareMedia, SOAP11Fault> request,
				SOAPException exception) {
			System.out.println("SOAP Exception" + request.getException());
			// The null and isShowing checks are needed because email requests never show the
			// spinner.
			if (p_dialog_share != null && p_dialog_share.isShowing())
				p_dialog_share.dismiss();
			showDialog("Sharing failed, please try again.");
		}

	};

	/**
	 * Stores the activity used for the email intent, then sends one shareMedia request for the
	 * first set flag in the order email, Facebook, Twitter. With no flag set it only swaps the
	 * share dialog for the success dialog.
	 */
	public void CheckMediaUploadation(String strUserId,
			SwingProRequestFactory requestFactory, Activity activity) {
		this.activity = activity;
		uri = activity.getIntent().getData();
		if (share_Email) {
			System.out.println("Share on email");
			System.out.println("Share on email" + strUserId);

			requestFactory.shareMedia("6", strUserId, Constants.VIDEO_ID, "2")
					.execute(shareMediaObserver);
		} else if (share_FaceBook) {
			System.out.println("Share on faceBook");
			// Facebook and Twitter requests show a spinner that the observer dismisses; the email
			// request shows none.
			p_dialog_share = ProgressDialog.show(swing_information, "",
					"Please wait...");
			requestFactory.shareMedia("1", strUserId, Constants.VIDEO_ID, "2")
					.execute(shareMediaObserver);
		} else if (Constants.share_Twitter) {
			System.out.println("Share on twitter");
			p_dialog_share = ProgressDialog.show(swing_information, "",
					"Please wait...");

			requestFactory.shareMedia("2", strUserId, Constants.VIDEO_ID, "2")
					.execute(shareMediaObserver);
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
				swing_save_dialog = new Dialog(this);
				swing_save_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				swing_save_dialog
						.setContentView(R.layout.sucess_swingsave_dilog);
				swing_save_dialog.setCancelable(false);

				ImageView cancel_dilog = (ImageView) swing_save_dialog
						.findViewById(R.id.cancel_dilog);
				cancel_dilog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						swing_save_dialog.cancel();
						Intent myHome = new Intent(SwingInformation.this,
								SwingAnalyzer.class);
						myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myHome);
					}
				});
				swing_save_dialog.show();
			}
		}
	}

	Uri uri;
	Activity activity;
	/**
	 * Nothing in this class assigns this counter, so it stays 0.
	 */
	int ActivityCounter = 0;

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Every result is forwarded to the Facebook SDK so that a login started by
		// mFacebook.authorize completes and calls its dialog listener.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Turns Facebook login dialog outcomes into SessionEvents calls; cancel is sent as a login
	 * error with "Action Canceled", so the auth listener treats cancel and failure alike.
	 */
	private final class LoginDialogListener_swinginfo implements
			Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess_swinginfo();
		}

		@Override
		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError_swinginfo(error.getMessage());
		}

		@Override
		public void onError(DialogError error) {
			SessionEvents.onLoginError_swinginfo(error.getMessage());
		}

		@Override
		public void onCancel() {
			SessionEvents.onLoginError_swinginfo("Action Canceled");
		}
	}

	/*
	 * The Callback for notifying the application when authorization succeeds or
	 * fails.
	 */

	public class SampleAuthListener_swinginfo implements
			SessionEvents.AuthListener {
		Activity activity;
		Facebook mFacebook;
		int activitycounter;
		/**
		 * This field hides the outer static swing_save_dialog, so the dialog built in onAuthFail
		 * is stored here rather than in SwingInformation.swing_save_dialog.
		 */
		Dialog swing_save_dialog;

		public SampleAuthListener_swinginfo(Context context,
				Facebook mFacebook, int activitycounter) {
			activity = (Activity) context;
			this.mFacebook = mFacebook;
			this.activitycounter = activitycounter;
		}

		@Override
		public void onAuthSucceed() {
			// The session is saved before posting, so a later isSessionValid() check sees this
			// login.
			SessionStore.save(mFacebook, activity);
			// Posting happens once per Done press: the counter is reset to 0 so a second success
			// event does not post again.
			if (Constants.onouth_counter == 1) {
				Constants.onouth_counter = 0;

				new Share_Facebook_swinginfo(activity, mFacebook,
						Constants.share_Twitter, Settings.twitter,
						Constants.Returnvalue, Constants.VIDEO_ID, activitycounter).execute();
			}
			Toast.makeText(activity, "Link to facebook Successful.",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onAuthFail(String error) {
			// The only instance built in this class receives 0, so in that use this branch always
			// runs.
			if (activitycounter == 0) {
				activity = swing_information;
				AlertDialog alertDialog = new AlertDialog.Builder(activity)
						.create();
				alertDialog.setMessage("Facebook Login Canceled.");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								share_FaceBook = false;

								// If Twitter was also chosen, setting onResumeFlag and calling
								// onResume directly runs its Twitter branch now, because
								// share_FaceBook is already false.
								if (Constants.share_Twitter) {
									Constants.onResumeFlag = true;
									share_FaceBook = false;
									Constants.share_Twitter = true;
									swing_information.onResume();

								} else {

									// Otherwise every share flag is cleared and the success dialog
									// is shown on the current instance.
									Constants.onResumeFlag = false;
									Constants.share_Twitter = false;
									Constants.sharing_twitter_flag = false;
									share_FaceBook = false;
									share_Email = false;
									swing_save_dialog = new Dialog(
											swing_information);
									swing_save_dialog
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									swing_save_dialog
											.setContentView(R.layout.sucess_swingsave_dilog);
									swing_save_dialog.setCancelable(false);

									ImageView cancel_dilog = (ImageView) swing_save_dialog
											.findViewById(R.id.cancel_dilog);
									cancel_dilog
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													swing_save_dialog.cancel();
													Intent myHome = new Intent(
															swing_information,
															SwingAnalyzer.class);
													myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													swing_information
															.startActivity(myHome);
												}
											});
									swing_save_dialog.show();
								}

							}
						});
				alertDialog.show();

			}

		}
	}

	/*
	 * The Callback for notifying the application when authorization succeeds or
	 * fails, and when the session is logged out.
	 */

	private class SessionListener implements SessionEvents.AuthListener,
			SessionEvents.LogoutListener {

		@Override
		public void onAuthSucceed() {
			// Saves the session through the application context rather than an activity.
			SessionStore.save(mFacebook, getApplicationContext());
		}

		@Override
		public void onAuthFail(String error) {

		}

		@Override
		public void onLogoutBegin() {

		}

		@Override
		public void onLogoutFinish() {

			// Clears the stored session when a logout finishes.
			SessionStore.clear(getApplicationContext());

		}
	}

	/**
	 * Posts the link as a status, showing a spinner around the synchronous updateStatus call. On
	 * success an alert's OK clears the email and Facebook flags and swaps the share dialog for the
	 * success dialog; a TwitterException dismisses the spinner and shows a toast, and any other
	 * exception is only printed.
	 */
	private void tweetWithValidAuth(String link, TwitterApp twitter) {

		try {

			String tweetomessage = "Check out what I posted on GOGI " + link;
			p_dialog_share = ProgressDialog.show(swing_information, "",
					"Please wait...");
			System.out.println("Twitter link---" + link);
			// Cleared before the post so the flag is off even when updateStatus throws.
			Constants.share_Twitter = false;
			twitter.updateStatus(tweetomessage);
			p_dialog_share.dismiss();
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Twitter");
			alertDialog.setMessage("You have posted successfully.");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							share_FaceBook = false;
							share_Email = false;

							// The field must be qualified here because onClick's parameter named
							// dialog hides it.
							if (SwingInformation.this.dialog.isShowing()) {
								SwingInformation.this.dialog.dismiss();
							}
							swing_save_dialog = new Dialog(SwingInformation.this);
							swing_save_dialog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
							swing_save_dialog
									.setContentView(R.layout.sucess_swingsave_dilog);
							swing_save_dialog.setCancelable(false);

							ImageView cancel_dilog = (ImageView) swing_save_dialog
									.findViewById(R.id.cancel_dilog);
							cancel_dilog.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									swing_save_dialog.cancel();
									Intent myHome = new Intent(
											SwingInformation.this,
											SwingAnalyzer.class);
									myHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(myHome);
								}
							});
							swing_save_dialog.show();

						}
					});
			alertDialog.show();
		} catch (TwitterException e) {
			p_dialog_share.dismiss();
			Toast.makeText(this, "Tweet error, try again later",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private SessionListener mSessionListener = new SessionListener();
}

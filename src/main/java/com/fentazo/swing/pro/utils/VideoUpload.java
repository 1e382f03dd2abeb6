/*
 * Uploads a recorded video file to the server as a multipart POST, then registers the upload
 * through a SOAP request. The AsyncTask shows a spinner in onPreExecute. doInBackground sends the
 * file through post, parses the server's delimited reply and issues uploadMedia with
 * updateObserver as its callback. onPostExecute dismisses the spinner and, on failure, offers a
 * way back to SwingAnalyzer. The parsed values, the spinner and the current alert are fields
 * shared across these steps and the observer.
 */
package com.fentazo.swing.pro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.SwingAnalyzer;
import com.fentazo.swing.pro.activities.SwingInformation;
import com.fentazo.swing.pro.activities.VideoDescription;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.domain.UserUpdateReturn;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class VideoUpload extends AsyncTask<Void, Void, Integer> {
	private static final int TIME_OUT_SECS = 180;
	static final String UPLOAD_URL_ENC = Utility.SERVER_URL + "/services/videouploder.aspx";
	static final String UPLOAD_URL_ICSPLUS = Utility.SERVER_URL + "/services/AndroidVideoUploader.aspx";
	AlertDialog alert;
	boolean video_upload_flag = false;
	/**
	 * smallSizeError and uploadedSuccessfully are the only two results doInBackground returns,
	 * while errorcode and returnValue hold the SOAP reply read in updateObserver.
	 */
	int smallSizeError = 1, uploadedSuccessfully = 0, errorcode, returnValue;
	String filePath, fileName, thumbnailUrl, userID, isPortrait, detailUrl, UPLOAD_URL, videoTitle;
	public ProgressDialog dialog;
	SwingProRequestFactory uploadRequest;
	Drawable progressDrawable;

	Activity activity;
	Button uploadGogi_btn;

	/**
	 * Dialogs attach to the static VideoDescription.video_discription activity, and
	 * video_upload_flag is set so that a successful upload shows an alert and hides
	 * uploadGogi_btn.
	 */
	public VideoUpload(Activity activity, String filePath,
			SwingProRequestFactory uploadRequest, Drawable progressDrawable,
			Button uploadGogi_btn, String videoTitle) {
		this.activity = VideoDescription.video_discription;

		this.filePath = filePath;
		this.uploadRequest = uploadRequest;
		this.progressDrawable = progressDrawable;
		this.uploadGogi_btn = uploadGogi_btn;
		this.video_upload_flag = true;
		this.videoTitle = videoTitle;

		// ICS and later normally post to AndroidVideoUploader.aspx and older releases to
		// videouploder.aspx. The Samsung check below then overrides this choice.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			UPLOAD_URL = UPLOAD_URL_ICSPLUS;
		} else {
			UPLOAD_URL = UPLOAD_URL_ENC;
		}
		// Samsung devices on ICS and later use the older uploader endpoint
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (Build.MANUFACTURER)
				.equalsIgnoreCase("samsung"))) {
			UPLOAD_URL = UPLOAD_URL_ENC;
		}
		Log.e("Video Upload", "File Path" + filePath);
		Log.e("Video Upload", "URL:-" + UPLOAD_URL);
	}

	/**
	 * This constructor leaves video_upload_flag false and uploadGogi_btn null, so the success
	 * branch that touches the button is skipped. Dialogs attach to
	 * SwingInformation.swing_information.
	 */
	public VideoUpload(Activity activity, String filePath,
			SwingProRequestFactory uploadRequest, Drawable progressDrawable,
			String videoTitle) {
		this.activity = SwingInformation.swing_information;

		this.filePath = filePath;
		this.uploadRequest = uploadRequest;
		this.progressDrawable = progressDrawable;
		this.videoTitle = videoTitle;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			UPLOAD_URL = UPLOAD_URL_ICSPLUS;
		} else {
			UPLOAD_URL = UPLOAD_URL_ENC;
		}
		// Samsung devices on ICS and later use the older uploader endpoint
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (Build.MANUFACTURER)
				.equalsIgnoreCase("samsung"))) {
			UPLOAD_URL = UPLOAD_URL_ENC;
		}
		Log.e("Video Upload", "File Path" + filePath);
		Log.e("Video Upload", "URL:-" + UPLOAD_URL);
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Uploading...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminateDrawable(progressDrawable);
		dialog.setIndeterminate(true);
		// The spinner cannot be dismissed by the user. It is closed in onPostExecute or by
		// updateObserver.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {
			File file = new File(filePath);
			String response;
			response = post(file);
			// A null body is reported the same way as any exception, through smallSizeError.
			if (response == null) {
				return smallSizeError;
			} else {
				Log.d("Response", ">>" + response);
			}
			// Response: ##FileName:-...####VideoThumbnail:-...####IsPotrait:-...####Detail:-...##<!DOCTYPE html ...
			int index_no = response.indexOf("<!DOCTYPE html");
			String[] responseArray = response.substring(0, index_no).split(
					"####");
			fileName = responseArray[0].replaceAll("##FileName:-", "");
			thumbnailUrl = responseArray[1].replaceAll("VideoThumbnail:-", "");
			isPortrait = responseArray[2].replaceAll("IsPotrait:-", "");
			detailUrl = responseArray[3].replaceAll("Detail:-", "").replaceAll(
					"##", "");
			// Backslashes become forward slashes, so "a\b.mp4" is sent as "a/b.mp4".
			fileName = fileName.replace('\\', '/');
			thumbnailUrl = thumbnailUrl.replace('\\', '/');
			detailUrl = detailUrl.replace('\\', '/');

			userID = GogiApplication.getStringValue(activity
					.getString(R.string.prefs_user_id));
			// Only the part of the title before the first "--" is sent, so "Drive--1" becomes
			// "Drive". The result is handled by updateObserver, not by the value returned here.
			uploadRequest.uploadMedia(
					userID,
					videoTitle.split("--")[0],
					fileName,
					2, thumbnailUrl, Integer.parseInt(isPortrait), detailUrl)
					.execute(updateObserver);

		} catch (Exception e) {
			// Any network, timeout or parse failure resets the sharing flags in SwingInformation
			// and Constants, then reports smallSizeError.
			SwingInformation.share_Email = false;
			SwingInformation.share_FaceBook = false;
			Constants.share_Twitter = false;
			Constants.share_email_flag = false;
			Constants.sharing_twitter_flag = false;
			Constants.onResumeFlag = false;
			return smallSizeError;
		}

		// Here success only means the file was posted, the reply was parsed and the SOAP request
		// was issued. Whether registration worked is decided later in updateObserver.
		return uploadedSuccessfully;
	}

	@Override
	protected void onPostExecute(Integer result) {

		// Both branches dismiss the spinner and set it to null, so updateObserver's own dialog
		// check finds nothing left to cancel.
		if (result == smallSizeError) {

			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			showDialog(
					"Internet connection interrupted or did not get valid response from server. Video upload failed, please try again.",
					"");

		} else {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * The HTTP call runs on a single-thread executor so it can be bounded. invokeAll cancels the
	 * task if it has not finished within TIME_OUT_SECS (180 s). The status code in the Future is
	 * not checked. Only the body is returned.
	 */
	public String post(File uploadFile) throws IOException, InterruptedException {
		Part[] multiPart = { new FilePart("file", uploadFile.getName(),
				uploadFile) };
		EntityEnclosingMethod post = new PostMethod(UPLOAD_URL);
		post.setRequestEntity(new MultipartRequestEntity(multiPart, post
				.getParams()));

		ExecutorService executor = Executors.newSingleThreadExecutor();
		List<Future<Integer>> tasks = executor.invokeAll(
				Arrays.asList(new KillableHttpClient(post)), TIME_OUT_SECS,
				TimeUnit.SECONDS);
		// Shutting down lets the worker thread end once the call returns, since the executor is
		// created anew for each upload.
		executor.shutdown();

		// On a timeout the request is aborted to release the connection before the IOException is
		// thrown. doInBackground turns that exception into smallSizeError.
		if (tasks.get(0).isCancelled()) {
			post.abort();
			throw new IOException(UPLOAD_URL + " has timed out. It has taken "
					+ "more than " + TIME_OUT_SECS + " seconds to respond");
		}

		String response = post.getResponseBodyAsString();
		post.releaseConnection();
		return response;
	}

	/**
	 * KillableHttpClient wraps executeMethod in a Callable so post can run it under a timeout. It
	 * returns the HTTP status code.
	 */
	private static class KillableHttpClient implements Callable<Integer> {
		private final EntityEnclosingMethod post;

		private KillableHttpClient(EntityEnclosingMethod post) {
			this.post = post;
		}

		public Integer call() throws Exception {
			return new HttpClient().executeMethod(post);
		}
	}

	private SOAP11Observer<UserUpdateReturn> updateObserver = new SOAP11Observer<UserUpdateReturn>() {

		public void onCompletion(Request<UserUpdateReturn, SOAP11Fault> request) {

			// A null result ends the callback early, leaving the failure message to onException.
			UserUpdateReturn updateResponse = request.getResult();
			// A failed request comes here with no result, after onException has reported it.
			if (updateResponse == null)
				return;

			errorcode = updateResponse.getErrorCode();

			returnValue = updateResponse.getReturnValue();
			// VIDEO_ID is published before errorcode is checked, so it is set even when the server
			// reports an error.
			Constants.VIDEO_ID = String.valueOf(returnValue);

			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			if (errorcode == 0) {

				// An error code of 0 means success. The local file path is then stored in the
				// database with the id returned by the server.
				GogiApplication.gogiDBAdapter.insertUploadedVideo(filePath,
						String.valueOf(returnValue));
				if (video_upload_flag) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage("Upload Successful.");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// alert refers to the dialog created just below, which is
									// assigned before the button can be clicked.
									alert.dismiss();
								}
							});

					alert = builder.create();
					alert.show();
					uploadGogi_btn.setVisibility(View.INVISIBLE);
				}
				// The static flag is cleared before CheckMediaUploadation is called, so the
				// follow-up check runs once per flagged upload.
				if (SwingInformation.Video_Upload_swing_info) {

					SwingInformation.Video_Upload_swing_info = false;

					SwingInformation.swing_information.CheckMediaUploadation(
							GogiApplication.getStringValue(activity
									.getString(R.string.prefs_user_id)),
							uploadRequest, activity);
				}
			} else {

				AlertDialog.Builder alt_bld = new AlertDialog.Builder(activity);

				alt_bld.setMessage("Failed to Upload")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										alert.cancel();
									}
								});
				alert = alt_bld.create();
				alert.show();

			}
		}

		// onException only shows a plain failure alert. It does not reset the sharing flags the
		// way doInBackground's catch does.
		public void onException(
				Request<UserUpdateReturn, SOAP11Fault> request,
				SOAPException soapException) {
			System.out.println("error is here" + request.getException());
			alert = new AlertDialog.Builder(activity)
					.setMessage("Failed to Upload")
					.setPositiveButton("OK", null).create();
			alert.show();
		}
	};

	/**
	 * The OK button returns to SwingAnalyzer with FLAG_ACTIVITY_CLEAR_TOP, which removes any
	 * activities above an existing SwingAnalyzer in the task.
	 */
	private void showDialog(String message, String tittle) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(tittle);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				alert.dismiss();

				// Redirection to swing analyzer
				Intent intent = new Intent(activity, SwingAnalyzer.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		});
		alert = builder.create();
		alert.show();
	}
}

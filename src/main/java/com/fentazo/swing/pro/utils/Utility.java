package com.fentazo.swing.pro.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fentazo.swing.pro.app.GogiApplication;

/**
 * Network checks, input validation, dialogs and small helpers shared by the screens.
 */
public class Utility {

	/**
	 * The backend server; every service and download address starts with it.
	 */
	public static String SERVER_URL = "http://127.0.0.1:18089";

	public static String USERID;

	/**
	 * True when the last touch was on the video while shapes exist.
	 */
	public static boolean isVideoTouch = false;

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public static void SetUserId(String userId) {
		USERID = userId;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}

	/**
	 * 0 = a video may be downloaded, 1 = "Download Videos (Wi-Fi only)" is on and there is no
	 * Wi-Fi, 2 = no connection.
	 */
	public static int chkStatus(Context context) {
		if (!isOnline(context))
			return 2;
		if (GogiApplication.gogiDBAdapter.getStringUserInfo("Download_Videos").equals("on")
				&& !isWifiAvailable(context))
			return 1;
		return 0;
	}

	public static boolean validateEmail(String email) {
		return EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/**
	 * True when the name is valid: 2 to 50 letters, digits or spaces, with "@", "." and "," as
	 * the only special characters.
	 */
	public static boolean checkNameValidation(String name) {
		if (name.length() < 2 || name.length() > 50)
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != ' ' && c != '@' && c != '.' && c != ',')
				return false;
		}
		return true;
	}

	/**
	 * True when the zip code is invalid, i.e. holds anything but digits.
	 */
	public static boolean checkspecialCharsForZIPCOde(String zip) {
		for (int i = 0; i < zip.length(); i++) {
			if (!Character.isDigit(zip.charAt(i)))
				return true;
		}
		return false;
	}

	/**
	 * Turns an SQLite date "yyyy-MM-dd HH:mm:ss" into display text, e.g. "Mar 05, 2013 04:30 PM".
	 */
	public static String parseDate(String date) {
		try {
			return new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * Copies the file at srcPath over the file at dstPath.
	 */
	public static void writeToFile(String srcPath, String dstPath) {
		try {
			InputStream in = new FileInputStream(srcPath);
			OutputStream out = new FileOutputStream(dstPath);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
			in.close();
			out.close();
		} catch (IOException e) {
			Log.e("Utility", "writeToFile", e);
		}
	}

	public static float convertPixelsToDp(float px, Context context) {
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	/**
	 * Shows msg with an OK button. The alert passed in is not used (callers often pass null); a
	 * new dialog is built each time.
	 */
	public void showDialog(Context context, AlertDialog alert, String msg) {
		showMesageDialog(context, null, msg);
	}

	public void showMesageDialog(Context context, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null)
			builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}

package com.fentazo.swing.pro.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.fentazo.swing.pro.activities.ShowAlertActivity;

/**
 * This Class is used to provide the functionality of to show an alert message
 * to indicate user of network connection status changes.
 * 
 */
public class BroadcastReceive extends BroadcastReceiver {

	public AlertDialog alert;

	/**
	 * Shows the alert screen when the connection is lost while one of the
	 * video screens of this app is on top.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("on state change ******" + intent.getDataString());

		/* If connection is not available than show an alert */

		if (!Utility.isOnline(context)) {

			// The alert is shown only while this app's package owns the top of the foreground
			// task. getRunningTasks(1) returns at most that top task, and none when the app has no
			// task of its own.
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1);
			if (!tasks.isEmpty() && context.getPackageName().equalsIgnoreCase(tasks.get(0).topActivity.getPackageName())) {

				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				am.getRunningTasks(1).get(0).topActivity.getPackageName();
				String topActivityClass = am.getRunningTasks(1).get(0).topActivity
						.getClassName();

				// Only the two screens checked here get the alert. The class names must match the
				// activities' full names, compared case-insensitively.
				if (topActivityClass.equalsIgnoreCase("com.fentazo.swing.pro.activities.SwingInformation")) {
					Intent alertIntent = new Intent(context, ShowAlertActivity.class);
					// A receiver context is not an activity, so a new task flag is needed to start
					// an activity from it.
					alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(alertIntent);
				}
				if (topActivityClass.equalsIgnoreCase("com.fentazo.swing.pro.activities.VideoDescription")) {
					Intent alertIntent = new Intent(context, ShowAlertActivity.class);
					alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(alertIntent);
				}
			}
		}
	}
}

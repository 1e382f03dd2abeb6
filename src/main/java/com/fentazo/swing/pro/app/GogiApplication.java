/*
 * Sets up shared state when the application process starts: a database adapter is created and
 * opened, and an ActivityInfo and a private preferences file are held in static fields. The static
 * helpers read and write that file, so they need onCreate to have run first. Each write commits
 * synchronously and returns the result of commit. Reads fall back to an empty string or false when
 * a key is absent. RoboGuice is handed StandardModule for injection.
 */
package com.fentazo.swing.pro.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentazo.swing.pro.database.GogiDBAdapter;
import com.fentazo.swing.pro.utils.ActivityInfo;
import com.google.inject.Module;

import java.util.List;

import roboguice.application.RoboApplication;

public class GogiApplication extends RoboApplication {

	public static GogiDBAdapter gogiDBAdapter;
	public static ActivityInfo activityInfo;
	public static SharedPreferences swingProPreferences;
	/**
	 * One editor is shared by every static writer, so pending edits from any caller go out with
	 * the next commit.
	 */
	public static SharedPreferences.Editor swingProPrefEditor;

	@Override
	public void onCreate() {
		super.onCreate();
		gogiDBAdapter = new GogiDBAdapter(this);
		gogiDBAdapter.open();
		activityInfo = new ActivityInfo();
		swingProPreferences = getSharedPreferences("VIDEO_PREFERENCES",
				Context.MODE_PRIVATE);
		swingProPrefEditor = swingProPreferences.edit();

	}

	@Override
	protected void addApplicationModules(List<Module> modules) {
		modules.add(new StandardModule());
	}

	public static boolean putStringValue(String key, String value) {
		swingProPrefEditor.putString(key, value);
		return swingProPrefEditor.commit();
	}

	public static String getStringValue(String key) {
		return swingProPreferences.getString(key, "");
	}

	public static boolean putBooleanValue(String key, Boolean value) {
		swingProPrefEditor.putBoolean(key, value);
		return swingProPrefEditor.commit();
	}

	public static boolean getBooleanValue(String key) {
		return swingProPreferences.getBoolean(key, false);
	}

	/**
	 * The three video keys are written in a single commit, whose result is not returned.
	 */
	public static void setVideoPreferences(int recordingTime, int delayTime,
			boolean audioCue) {

		swingProPrefEditor.putInt("record_time", recordingTime);
		swingProPrefEditor.putInt("delay_time", delayTime);
		swingProPrefEditor.putBoolean("audio_cue", audioCue);
		swingProPrefEditor.commit();

	}

}

package com.fentazo.swing.pro.utils;

import android.app.Activity;

/**
 * An activity kept by ActivityInfo; name is its index in ActivityInfo's list.
 */
public class ActivityRecord {

	private int name;
	private Activity activity;
	private boolean flag;

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}

package com.fentazo.swing.pro.activities.social;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.android.Facebook;

/**
 * The Facebook link button on the settings screen. Its screen sets the click handling; this only
 * keeps the activity and the session it acts for.
 */
public class LoginButton extends Button {

	Activity mActivity;
	Facebook mFb;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, Facebook fb) {
		mActivity = activity;
		mFb = fb;
	}
}

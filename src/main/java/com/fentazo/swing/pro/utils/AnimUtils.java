package com.fentazo.swing.pro.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.fentazo.swing.pro.R;

/**
 * Slide animations for the compare panel. They run on the panel's children the next time it is
 * laid out; the caller adds or removes the panel.
 */
public class AnimUtils {

	public static void setLayoutAnim_slideupfrombottom(ViewGroup panel, Context ctx) {
		panel.setLayoutAnimation(new LayoutAnimationController(
				AnimationUtils.loadAnimation(ctx, R.anim.slide_bottom_top), 0));
	}

	public static void setLayoutAnim_slidedownfromtop(ViewGroup panel, Context ctx) {
		panel.setLayoutAnimation(new LayoutAnimationController(
				AnimationUtils.loadAnimation(ctx, R.anim.slide_top_bottom), 0));
	}
}

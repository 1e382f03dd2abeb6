package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * VideoView whose measured size can be fixed in pixels from code.
 */
public class CustomVideoView extends CommonVideoView {

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resizeVideo(int width, int height) {
		setDimensions(width, height);
	}
}

/*
 * Lets code fix this VideoView's size: setDimensions stores a pixel size and requests layout, and
 * onMeasure then reports that size as it is.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that takes the size set with setDimensions, ignoring the video's aspect ratio.
 */
public class CommonVideoView extends VideoView {

	int videoWidth, videoHeight;

	public CommonVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDimensions(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A width of 0 or less falls back to VideoView's own measuring. Otherwise the parent's
		// constraints are ignored, and the height is used even when it is 0.
		if (videoWidth > 0)
			setMeasuredDimension(videoWidth, videoHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

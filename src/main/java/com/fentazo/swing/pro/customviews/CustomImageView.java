package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose measured size can be fixed in pixels from code, within what its parent allows.
 */
public class CustomImageView extends ImageView {

	int fixedWidth, fixedHeight;

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resizeImage(int width, int height) {
		fixedWidth = width;
		fixedHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixedWidth > 0)
			setMeasuredDimension(resolveSize(fixedWidth, widthMeasureSpec), resolveSize(fixedHeight, heightMeasureSpec));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fentazo.swing.pro.R;

/**
 * Progress bar that draws a resource bitmap at its left edge, centred vertically.
 */
public class AlignedProgressButton extends ProgressBar {
	int bitmapWidth;
	int bitmapHeight;
	Paint mPaint;

	Bitmap downloadDefaultBitmap;

	int setbackground;

	public AlignedProgressButton(Context context) {
		super(context);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		setBackgroundColor(Color.TRANSPARENT);

	}

	public AlignedProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttrs(context, attrs);

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		setBackgroundColor(Color.TRANSPARENT);
	}

	private void init(int resId) {
		downloadDefaultBitmap = BitmapFactory.decodeResource(getResources(), resId);
		bitmapWidth = downloadDefaultBitmap.getWidth();
		bitmapHeight = downloadDefaultBitmap.getHeight();

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The top is half the view height minus half the bitmap height, in integer division; for
		// example, a height of 60 and a bitmap of 40 gives 10. A view built in code has no bitmap.
		if (downloadDefaultBitmap != null)
			canvas.drawBitmap(downloadDefaultBitmap, 0, (getHeight() / 2)
					- (bitmapHeight / 2), mPaint);

	}

	private void setAttrs(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray b = context.obtainStyledAttributes(attrs,
					R.styleable.AlignedProgressButton);
			// The bitmap is decoded only here, so only the attribute constructor loads it.
			setbackground = b.getResourceId(R.styleable.AlignedProgressButton_setbackground, 0);
			b.recycle();
			init(setbackground);

		}
	}

}

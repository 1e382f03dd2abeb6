/*
 * Draws a text label over the progress bar and an icon near its right edge. The text, colour and
 * size come from the TextProgressBar XML attributes or from the setters, and each setter stores
 * the value and calls invalidate so that onDraw repaints. The icon is decoded in init and can be
 * swapped by either image setter. onDraw reads mContext, which init sets, so drawing depends on
 * init having run.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

public class FitnessExercisesListView extends ProgressBar {
	private String text = "";
	private int textColor = Color.BLACK;
	private float textSize = 18;
	int bitmapWidth;
	int bitmapHeight;
	Bitmap Downloadicon, thumbnailBitmap;
	private Context mContext;
	int thumbnailImageresourse, downloadImageresourse;

	public FitnessExercisesListView(Context context) {
		super(context);
		init(context);
	}

	public FitnessExercisesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setAttrs runs before init, so the text values are stored before the icon and mContext
		// exist; their invalidate calls only schedule a later draw.
		setAttrs(attrs);
		init(context);
	}

	public FitnessExercisesListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setAttrs(attrs);
		init(context);
	}

	private void init(Context context) {
		// No shown code assigns downloadImageresourse before this point, so at construction it is
		// 0 and download_icon1 is decoded.
		if (downloadImageresourse > 0) {
			thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
					downloadImageresourse);
			bitmapWidth = thumbnailBitmap.getWidth();
			bitmapHeight = thumbnailBitmap.getHeight();
		} else {
			thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.download_icon1);
			bitmapWidth = thumbnailBitmap.getWidth();
			bitmapHeight = thumbnailBitmap.getHeight();
		}
		mContext = context;
	}

	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.TextProgressBar, 0, 0);
			// The TypedArray is recycled once read.
			setText(a.getString(R.styleable.TextProgressBar_text));
			// A view inflated from XML without this attribute gets white text, while a view built
			// in code keeps the black field default.
			setTextColor(a.getColor(R.styleable.TextProgressBar_textColor, Color.WHITE));
			// getDimension turns a value such as 12sp into pixels, which is why onDraw applies the
			// size with COMPLEX_UNIT_PX.
			setTextSize(a.getDimension(R.styleable.TextProgressBar_textSize, 18));
			a.recycle();

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final float density = mContext.getResources().getDisplayMetrics().density;
		// A TextView is built on every draw and rendered through its drawing cache. It is drawn
		// in the stored text size (in pixels) and colour, and its width is the canvas width minus
		// the icon width, so the text stays clear of the icon.
		TextView tv = new TextView(mContext);
		tv.setText("  " + text);
		tv.setDrawingCacheEnabled(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.measure(
				MeasureSpec.makeMeasureSpec(canvas.getWidth() - bitmapWidth,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(canvas.getHeight(),
						MeasureSpec.EXACTLY));
		// The left edge is 14 density units in, so it is 28 pixels at a density of 2.
		tv.layout((int) (14 * density), 0, getWidth() - bitmapWidth,
				tv.getMeasuredHeight());
		tv.setTextColor(textColor);
		// The label is drawn 5 density units from the left and a quarter of the way down: at
		// density 2 and height 80 that is x 10, y 20.
		canvas.drawBitmap(tv.getDrawingCache(), 5 * density, getHeight() / 4,
				null);
		// The icon sits 10 pixels from the right edge and is centred vertically: a width of 300, a
		// height of 80 and a 40 by 40 icon give x 250, y 20.
		canvas.drawBitmap(thumbnailBitmap, getWidth() - (bitmapWidth + 10),
				(getHeight() - bitmapHeight) / 2, null);
		tv.setDrawingCacheEnabled(false);

	}

	public String getText() {
		return text;
	}

	public synchronized void setText(String text) {
		// Null becomes an empty string, so onDraw then shows only the two leading spaces.
		if (text != null) {
			this.text = text;
		} else {
			this.text = "";
		}
		invalidate();
	}

	public int getTextColor() {
		return textColor;
	}

	public synchronized void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public float getTextSize() {
		return textSize;
	}

	public synchronized void setTextSize(float textSize) {
		this.textSize = textSize;
		invalidate();
	}

	/**
	 * Both image setters replace the same bitmap and size, so the last call wins, and the new
	 * width also changes the text area on the next draw.
	 */
	public synchronized void setThumbnailimage(int thumbnailImageresourse) {
		this.thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
				thumbnailImageresourse);
		bitmapWidth = thumbnailBitmap.getWidth();
		bitmapHeight = thumbnailBitmap.getHeight();
		invalidate();
	}

	public synchronized void setDownLoadimage(int downloadImageresourse) {
		this.thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
				downloadImageresourse);
		bitmapWidth = thumbnailBitmap.getWidth();
		bitmapHeight = thumbnailBitmap.getHeight();
		invalidate();
	}
}

/*
 * Draws a thumbnail image on the left, a bold text label next to it and a download icon on the
 * right, on top of the progress bar's own drawing. The text and its colour come from
 * TextProgressBar XML attributes or from the setters, and each setter triggers a redraw. On every
 * draw a TextView is built, measured to the space between the two icons and laid out. Its drawing
 * cache is then copied onto the canvas.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

public class ProSwingListView extends ProgressBar {

	public ProSwingListView(Context context) {
		super(context);
		init(context);
	}

	public ProSwingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before init. A layout with no textColor attribute gets white, while
		// the code-only constructor keeps black.
		setAttrs(attrs);
		init(context);
	}

	public ProSwingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttrs(attrs);
		init(context);
	}

	private Context mContext;
	private String text = "";
	private int textColor = Color.BLACK;
	private float textSize = 14;
	float density;
	Bitmap thumbnailBitmap, downloadBitmap, Downloadicon;
	int bitmapWidth;
	int bitmapHeight,downloadBitmapWidth,downloadBitmapHeight;
	int thumbnailImageresourse, downloadImageresourse;

	private void init(Context context) {
		// A positive resource id decodes that image. Otherwise the launcher icon is the thumbnail
		// until setThumbnailimage replaces it.
		if (thumbnailImageresourse > 0) {
			thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
					thumbnailImageresourse);
			bitmapWidth = thumbnailBitmap.getWidth();
			bitmapHeight = thumbnailBitmap.getHeight();
		} else {
			thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			bitmapWidth = thumbnailBitmap.getWidth();
			bitmapHeight = thumbnailBitmap.getHeight();
		}
		downloadBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.download_icon1);
		downloadBitmapWidth = downloadBitmap.getWidth();
		downloadBitmapHeight = downloadBitmap.getHeight();
		mContext = context;
		// density is capped at 2 and only scales the label's left offset. For example, a density
		// of 3 gives the thumbnail width plus 18 px.
		density = mContext.getResources().getDisplayMetrics().density;
		if(density >2){
			density = 2;
		}

	}

	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.TextProgressBar, 0, 0);
			setText(a.getString(R.styleable.TextProgressBar_text));
			setTextColor(a.getColor(R.styleable.TextProgressBar_textColor, Color.WHITE));

			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		// The thumbnail sits 10 px from the left, centred vertically. With a height of 100 and a
		// 48 px image it draws at y 26.
		c.drawBitmap(thumbnailBitmap, 10, getHeight() / 2 - bitmapHeight / 2,
				null);

		TextView tv = new TextView(mContext);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(text);
		tv.setTextColor(textColor);
		tv.setDrawingCacheEnabled(true);
		tv.setPadding(10, 0, 0, 0);
		// The label width is the view width minus both icon widths and 10. For a 600 px view, a 48
		// px thumbnail and a 40 px icon that is 502, which matches the 10 to 512 layout below.
		tv.measure(
				MeasureSpec.makeMeasureSpec(getWidth()
						- (bitmapWidth + downloadBitmapWidth + 10),
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						c.getHeight(), MeasureSpec.EXACTLY));

		tv.layout(10, 0, getWidth() - bitmapWidth - downloadBitmapWidth,
				tv.getMeasuredHeight());

		c.drawBitmap(tv.getDrawingCache(), thumbnailBitmap.getWidth() + 9*density,
				getHeight() / 3, null);

		c.drawBitmap(downloadBitmap, getWidth() - downloadBitmapWidth - 10,
				getHeight() / 2 - downloadBitmapHeight / 2, null);

		// Turning the cache off discards the cached bitmap, so the next draw builds a fresh one.
		tv.setDrawingCacheEnabled(false);

	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	public synchronized void setText(String text) {
		// A null value becomes the empty string, so onDraw always has text to set.
		if (text != null) {
			this.text = text;
		} else {
			this.text = "";
		}
		postInvalidate();
	}

	/**
	 * Gets the text color.
	 * 
	 * @return the text color
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Sets the text color.
	 * 
	 * @param textColor
	 *            the new text color
	 */
	public synchronized void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	/**
	 * Gets the text size.
	 * 
	 * @return the text size
	 */
	public float getTextSize() {
		return textSize;
	}

	public synchronized void setThumbnailimage(int thumbnailImageresourse) {
		thumbnailBitmap = BitmapFactory.decodeResource(getResources(),
				thumbnailImageresourse);
		// The stored size is used for centring and for the label width in onDraw.
		bitmapWidth = thumbnailBitmap.getWidth();
		bitmapHeight = thumbnailBitmap.getHeight();
		invalidate();
	}

	public synchronized void setDownLoadimage(int downloadImageresourse) {
		downloadBitmap = BitmapFactory.decodeResource(getResources(),
				downloadImageresourse);
		downloadBitmapWidth = downloadBitmap.getWidth();
		downloadBitmapHeight= downloadBitmap.getHeight();
		invalidate();
	}
}

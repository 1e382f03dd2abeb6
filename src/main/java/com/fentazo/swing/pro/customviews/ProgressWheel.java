/*
 * Draws a round indicator with three layers: a filled inner circle, a full rim ring, and a bar arc
 * over the ring. Sizes and colors are read once from XML attributes in the constructor. progress
 * counts degrees of the arc. incrementProgress and resetCount change it, and both schedule a
 * redraw through postInvalidate.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fentazo.swing.pro.R;

/**
 * The record button: a filled circle inside a rim, with an arc that grows one degree per
 * incrementProgress() while recording.
 */
public class ProgressWheel extends View {

	int progress = 0;
	int barWidth, rimWidth, radius;
	Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF wheelBounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		// getDimension returns pixels, so the fallback of 12 means 12 px whatever the screen
		// density.
		barWidth = (int) a.getDimension(R.styleable.ProgressWheel_barWidth, 12);
		rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_rimWidth, 12);
		radius = (int) a.getDimension(R.styleable.ProgressWheel_radius, 0);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_progressBarColor, 0xFFFF3030));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xFFDDDDDD));
		circlePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, 0xFFCC0000));
		a.recycle();
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is inset by half the wider stroke so that no stroke is clipped at the view's
		// edge.
		float half = Math.max(barWidth, rimWidth) / 2f;
		wheelBounds.set(half, half, getWidth() - half, getHeight() - half);
		// Without a radius attribute, the circle fits inside the ring. For example, a 200×200 view
		// with 12 px strokes has half = 6, so the radius is 100 − 12 = 88.
		float inner = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f - 2 * half;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner, circlePaint);
		canvas.drawArc(wheelBounds, 0, 360, false, rimPaint);
		// The bar starts at the top (−90°) and sweeps clockwise. Any progress past 360 still draws
		// only a full ring.
		canvas.drawArc(wheelBounds, -90, Math.min(progress, 360), false, barPaint);
	}

	/**
	 * Adds one degree to the arc. Called from the recording thread, so it redraws with
	 * postInvalidate.
	 */
	public void incrementProgress() {
		progress++;
		postInvalidate();
	}

	public void resetCount() {
		progress = 0;
		postInvalidate();
	}
}

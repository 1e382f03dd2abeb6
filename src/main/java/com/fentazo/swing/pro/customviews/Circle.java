package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.PlayLibVideoImage;
import com.fentazo.swing.pro.activities.SaveVideoImage;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;

/**
 * This class(used abstraction concept) inherits view class, The drawing is done
 * on canvas object which is within onDraw() method. For manipulation by perform
 * touch on screen, touch methods are defined including move, scale etc.
 * 
 */
public class Circle extends BaseView {

	Bitmap bitmap;
	int bitmapWidth, bitmapHeight;
	int maxAreaOfCircle;
	int minAreaOfCircle, outerY;
	int resultingArea;
	Paint paint;
	float centerX;
	float centerY;
	float radius = 80;
	int maxRadius = 250;
	/**
	 * Scaling clamps the radius between minRadius and maxRadius. smallCircleRadius is the hit
	 * radius of each handle marker.
	 */
	final int minRadius = 80, smallCircleRadius = 25;
	int strokeWidth;
	boolean isOnCircle = false, isMoving = false, isScaling = false,
			touchAction = true, enableTouch = true;
	boolean isLibrary;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param CentreX
	 * @param CentreY
	 * @param radius
	 * @param isLibrary
	 * @param strokeWidth
	 * @param maxRadius
	 */
	public Circle(Context context, float CentreX, float CentreY, float radius,
			boolean isLibrary, int strokeWidth, int maxRadius) {
		super(context);
		this.isLibrary = isLibrary;
		this.centerX = CentreX;
		this.centerY = CentreY;
		this.radius = radius;
		this.strokeWidth = strokeWidth;
		this.maxRadius = maxRadius;
		// This constructor starts unselected, so the handles stay hidden until the shape is
		// touched.
		touchAction = false;
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 * @param isLibrary
	 * @param radius
	 * @param strokeWidth
	 * @param maxRadius
	 */
	public Circle(Context context, int screenWidth, int screenHeight,
			boolean isLibrary, float radius, int strokeWidth, int maxRadius) {
		super(context);
		this.isLibrary = isLibrary;
		this.radius = radius;
		this.strokeWidth = strokeWidth;
		this.maxRadius = maxRadius;
		// The centre is set after init. It uses integer division, so a width of 1080 gives 540.
		init();
		this.centerX = screenWidth / 2;
		this.centerY = screenHeight / 2;

	}

	/**
	 * It initializes the paint, color, bitmap variables
	 */
	private void init() {
		paint = new Paint();
		// The colour comes from the static shape_color of the screen that owns the shape.
		if (isLibrary)
			paint.setColor(PlayLibVideoImage.shape_color);
		else
			paint.setColor(SaveVideoImage.shape_color);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		// Handle marker drawn on the selected shape.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ball);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMeasuredSize = measureWidth(widthMeasureSpec);
		int heightMeasuredSize = measureHeight(heightMeasureSpec);
		setMeasuredDimension(widthMeasuredSize, heightMeasuredSize);
	}

	private int measureWidth(int widthMeasureSpec) {
		return MeasureSpec.getSize(widthMeasureSpec);
	}

	private int measureHeight(int heightMeasureSpec) {
		return MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centerX, centerY, radius, paint);
		if (touchAction) {
			// The move handle is centred on the centre with an offset of (bitmapWidth + 5) / 2; a
			// bitmap 30 wide gives 17.
			canvas.drawBitmap(bitmap, centerX - (bitmapWidth + 5) / 2, centerY
					- (bitmapHeight + 5) / 2, null);
			// outerY must be refreshed before drawing the scale handle at the bottom of the
			// circle. The touch handler also reads the outerY left by the last draw.
			updateOuterY(radius);
			canvas.drawBitmap(bitmap, centerX - (bitmapWidth + 5) / 2, outerY
					- (bitmapHeight + 5) / 2, null);
		}

	}

	// Handles the touch events
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Every touch on a shape clears Utility.isVideoTouch.
		Utility.isVideoTouch = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			isScaling = false;
			isMoving = false;
			isOnCircle = false;
			ret = super.onTouchEvent(event);
			break;

		// If touch down action performed then this case executes
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();

			float y = event.getY();
			if (enableTouch) {
				calculateMaxArea(radius);
				calculateMinArea(radius);
				calculateResultingArea(x, y);
				// Touching the ring compares areas: 3.14·d² must lie between 3·(r−8)² and
				// 3·(r+8)². For r = 80 the limits are 15552 and 23232, which accepts distances of
				// about 70.4 to 86.0.
				if (resultingArea >= minAreaOfCircle) {
					if (resultingArea <= maxAreaOfCircle) {
						isOnCircle = true;
					} else {
						isOnCircle = false;
					}
				} else {
					isOnCircle = false;
				}
				// Hits are checked in this order: move handle, then scale handle, then ring. Any
				// hit selects this shape and clears the others. Returning true claims the gesture,
				// so the following MOVE events arrive here.
				isMoving = inCircle(x, y, centerX, centerY, smallCircleRadius);
				// The scale handle is tested at the outerY computed during the last onDraw.
				isScaling = inCircle(x, y, centerX, outerY, smallCircleRadius);
				if (isMoving) {
					touchAction = true;
					invalidate();
					if (isLibrary)
						PlayLibVideoImage.currentSelected = this;
					else
						SaveVideoImage.currentSelected = this;
					unselectViews();
					ret = true;
				} else if (isScaling) {
					touchAction = true;
					invalidate();
					if (isLibrary)
						PlayLibVideoImage.currentSelected = this;
					else
						SaveVideoImage.currentSelected = this;
					unselectViews();
					ret = true;
				} else if (isOnCircle) {
					touchAction = true;
					invalidate();
					if (isLibrary)
						PlayLibVideoImage.currentSelected = this;
					else
						SaveVideoImage.currentSelected = this;
					unselectViews();
					ret = true;
				}
			}
			break;

		// Move action performed when ever touch moved
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			y = event.getY();

			if (isScaling) {
				// The new radius is the finger's distance from the centre, truncated to an int and
				// then clamped.
				radius = (int) calculateRadius(x, y);
				if (radius > maxRadius)
					radius = maxRadius;
				else if (radius < minRadius)
					radius = minRadius;
				invalidate();
				ret = true;
			} else if (isMoving) {
				// While moving, the centre follows the finger, truncated to whole pixels.
				centerX = (int) x;
				centerY = (int) y;
				invalidate();
				ret = true;
			} else
				ret = false;
			break;

		// other actions are passed to the parent class
		default:
			ret = super.onTouchEvent(event);
			break;

		}
		return ret;
	}

	@Override
	public void removeSelection() {
		touchAction = false;
		invalidate();
	}

	/**
	 * Removes the selection from all other shapes.
	 */

	private void unselectViews() {
		// Only shapes in the owning screen's list lose their selection.
		if (isLibrary) {
			for (BaseView baseView : PlayLibVideoImage.shapesList) {
				if (baseView != this) {
					baseView.removeSelection();
				}
			}
		} else {
			for (BaseView baseView : SaveVideoImage.shapesList) {
				if (baseView != this) {
					baseView.removeSelection();
				}
			}
		}
	}

	/**
	 * Checking if point is in the circle
	 */

	private boolean inCircle(float x, float y, float circleCenterX,
			float circleCenterY, float circleRadius) {
		// Six pixels of slop are added, so a handle of radius 25 accepts touches within 31.
		if (Math.pow(x - circleCenterX, 2) + Math.pow(y - circleCenterY, 2) <= Math
				.pow(circleRadius + 6, 2)) {
			return true;
		}
		return false;
	}

	/**
	 * Calculating the distance of the point from the centre
	 */

	public double calculateRadius(float x, float y) {
		float deltaX = 0, deltaY = 0;
		deltaX = x - centerX;
		deltaY = y - centerY;
		double radius = (deltaX * deltaX + deltaY * deltaY);
		radius = Math.sqrt(radius);
		return radius;

	}

	/**
	 * Finding Outer line of Circle
	 */

	private void updateOuterY(float radius) {
		outerY = (int) (centerY + radius);

	}

	/**
	 * Calculating the maximum Circle Area
	 */

	private void calculateMaxArea(float radius) {
		this.maxAreaOfCircle = (int) ((3) * ((radius + 8) * (radius + 8)));
	}

	/**
	 * minimum Circle area
	 */

	private void calculateMinArea(float radius) {
		this.minAreaOfCircle = (int) ((3) * ((radius - 8) * (radius - 8)));
	}

	/**
	 * Calculating the area of the circle through the touched point
	 */

	private void calculateResultingArea(float x, float y) {
		double resultingRadius = calculateRadius(x, y);
		this.resultingArea = (int) (3.14 * (resultingRadius * resultingRadius));
	}

	/**
	 * Changing Color of the Circle
	 */

	@Override
	public void changeColour() {
		if (isLibrary)
			paint.setColor(PlayLibVideoImage.shape_color);
		else
			paint.setColor(SaveVideoImage.shape_color);
		invalidate();
	}

	@Override
	public ArrayList<Float> getProperties() {
		// The order is centerX, centerY, radius.
		ArrayList<Float> properties = new ArrayList<Float>();
		properties.add(centerX);
		properties.add(centerY);
		properties.add(radius);
		return properties;
	}

	@Override
	public int getColour() {
		return paint.getColor();
	}

	/**
	 * Enables touch events of the view.
	 */
	@Override
	public void enableTouchEvent() {
		enableTouch = true;
	}

	/**
	 * Disables touch events of the view.
	 */
	@Override
	public void disableTouchEvent() {
		enableTouch = false;
	}

	/**
	 * Indicates addition of bounds at the shape.
	 */
	@Override
	public void addSelection() {
		touchAction = true;
		invalidate();

	}

}

/*
 * Draws a straight line segment as a movable overlay shape and lets the user drag either end or
 * the whole segment. On touch down it checks the start handle, then the end handle, then the
 * segment itself. The first hit makes this view the current selection of one of two screens,
 * chosen by isLibrary, and clears the selection on the other shapes in that screen's list. Move
 * events then shift one endpoint or both, but only while the handle images stay inside the view.
 * The touchAction selection state decides whether the ball handles are drawn.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.PlayLibVideoImage;
import com.fentazo.swing.pro.activities.SaveVideoImage;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;

public class Line extends BaseView { 
	
	Paint paint;  
    float startX, startY, stopX, stopY;
    int bitmapWidth;
    int bitmapHeight;  
    /**
     * isUpper, isLower and movingLine record which part was grabbed on ACTION_DOWN, and they hold
     * until ACTION_UP.
     */
    boolean isUpper=false;
    boolean isLower=false;
    boolean movingLine;
    
    Bitmap bitmap;
    
	/**
	 * When true the shape counts as selected and onDraw shows the endpoint handles.
	 */
	boolean touchAction = true;

	/**
	 * inCircle adds 6 to this radius, so a touch counts as hitting an endpoint within 31 px of it.
	 */
	final int smallCircleRadius = 25;
	
	int strokeWidth;
	
	 /**
	  * When false, ACTION_DOWN grabs nothing and returns false, so the view ignores the rest of
	  * that gesture.
	  */
	 boolean enableTouch =true; 
	 
	 
	 /**
	  * These are taken on ACTION_DOWN. A whole-line drag adds the total finger offset to them
	  * rather than adding per-event deltas, so int truncation does not build up.
	  */
	 private Point cursorAtMouseDown = null;
	    private Point startAtMouseDown = null;
	    private Point endAtMouseDown = null;
	    
	    boolean isLibrary;
	 
	/**
	 * Builds a line from explicit endpoints that starts unselected, so no handles show until it is
	 * touched or addSelection is called.
	 */
	public Line(Context context , float  startX, float startY , float stopX , float stopY ,  boolean isLibrary , int strokeWidth) {
		super(context);
		
		this.isLibrary = isLibrary;
		
		this.startX = startX;
		this.startY = startY;
		this.stopX = stopX;
		this.stopY = stopY; 
		
		// This must be set before init, which copies it into the paint.
		this.strokeWidth = strokeWidth;
		
		touchAction = false;

		init();
	}
	

	/**
	 * Builds a vertical line through the view centre that spans twice line_length. touchAction
	 * keeps its default of true, so this line starts selected. For example, 1080x1920 with a
	 * length of 200 gives x 540 and y running from 1160 to 760, using integer halves.
	 */
	public Line(Context context , int ScreenWidth , int ScreenHeight  , boolean isLibrary , int line_length , int strokeWidth) {
		super(context);
		
		
		this.isLibrary = isLibrary;
		
		this.strokeWidth = strokeWidth;

		init();

		this.startX = ScreenWidth/2; 
		this.stopX = ScreenWidth/2;
		
		this.startY = ScreenHeight/2 + line_length; 
		this.stopY = ScreenHeight/2 - line_length;

	}
	
	/**
	 * The colour comes from the shared static colour of the screen that isLibrary selects. The
	 * ball bitmap's size is kept for centring the handles and for checkBoundations.
	 */
	private void init(){
		paint = new Paint(); 
		 
		if(isLibrary){
			paint.setColor(PlayLibVideoImage.shape_color);
		}else{
			paint.setColor(SaveVideoImage.shape_color);
		}
		
	 	paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
	  	paint.setStrokeWidth(strokeWidth); 
		paint.setStyle(Paint.Style.STROKE); 
		
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
        bitmapWidth  = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight(); 
	}
	
	/**
	 * Takes each size from its spec whatever the mode, so the view fills the space its parent
	 * offers.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec); 
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) { 
		return MeasureSpec.getSize(measureSpec);
	}

	private int measureHeight(int measureSpec) { 
		return MeasureSpec.getSize(measureSpec);
	}	
	 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setStyle(Paint.Style.STROKE);
		 
		canvas.drawLine(startX, startY, stopX, stopY, paint);   
		
		// Each handle is centred on its endpoint by subtracting half the bitmap size.
		if (touchAction) {    
            canvas.drawBitmap(bitmap, startX-bitmapWidth/2, startY-bitmapHeight/2, null);
            canvas.drawBitmap(bitmap, stopX-bitmapWidth/2, stopY-bitmapHeight/2, null); 
		}
		
	}

	
	@Override
    public boolean onTouchEvent(MotionEvent event) { 
		
		Utility.isVideoTouch = false;
		
        boolean result=false;

        Point startPoint =  new Point();
        startPoint.set((int)startX, (int)startY);
        
        Point endPoint =  new Point();
        endPoint.set((int)stopX, (int)stopY);
        
        switch( event.getAction() ) { 
	        case MotionEvent.ACTION_DOWN: 
	        	float downX = event.getX(); 
	        	float downY = event.getY();  
	        	
	        	// The snapshots are recorded even when touch is disabled or nothing is hit.
	        	cursorAtMouseDown = new Point((int) event.getX() , (int) event.getY());
	        	startAtMouseDown = new Point(startPoint);
	        	endAtMouseDown = new Point(endPoint);
	        	
	        	if (enableTouch){
	        		
	        		
	        		// Endpoints are tested before the segment because an endpoint also lies on the
	        		// segment. The else-if chain gives the start priority, then the end, then the
	        		// body.
	        		isUpper=inCircle(downX,downY,startX,startY, smallCircleRadius);        			
	        		isLower=inCircle(downX,downY,stopX,stopY,smallCircleRadius);
	        		movingLine = isPointOnLine(new Point((int) event.getX() , (int) event.getY()) , startPoint , endPoint);
	        		
	        		checkDraging( downX, downY);
	        		if(isUpper) { 
	        			touchAction = true; 
	        			invalidate();
	        			if(isLibrary){
	        				PlayLibVideoImage.currentSelected = this;
	        			}else{
	        				SaveVideoImage.currentSelected = this;	
	        			}
	        			unselectViews();
	        			result = true;
	        			
	        		} else if(isLower) { 
	        			touchAction = true; 
	        			invalidate();
	        			
	        			if(isLibrary){
	        				PlayLibVideoImage.currentSelected = this;
	        			}else{
	        				SaveVideoImage.currentSelected = this;	
	        			}
	        			unselectViews();
	        			result = true;
	        			
	        		}else if(movingLine){
	        			touchAction = true; 
	        			invalidate();
	        			if(isLibrary){
	        				PlayLibVideoImage.currentSelected = this;
	        			}else{
	        				SaveVideoImage.currentSelected = this;	
	        			}
	        			unselectViews();
	        			result = true;
	        		}
	        	}
	            // If nothing was hit, result stays false and Android stops sending this gesture's
	            // later events to the view.
	            break;
	        case MotionEvent.ACTION_UP: 
	        	isUpper = false;
	        	isLower = false;
	        	movingLine = false;
                result = super.onTouchEvent(event);
                break;
	        case MotionEvent.ACTION_MOVE:
	        	float touchX = event.getX(); 
	        	float touchY = event.getY();
	            // A move that would push the handle past the inset border is dropped, so the
	            // endpoint stays where it last was.
	            if (isUpper && checkBoundations(touchX,touchY)) {
	                startX=touchX;
	                startY=touchY; 
	                invalidate();
	                result=true;
	            }	else if (isLower && checkBoundations(touchX,touchY)){
	            	stopX=touchX;
	                stopY=touchY; 
	                invalidate();
	                result=true;
	            }	else if (movingLine){
	            	
	            	Log.d("Inside On Touch" , "--movingLine=" + movingLine);
	            	 
	            	if (cursorAtMouseDown != null)
					{  
	            		// Example: touch down at (100,100) with the start snapshot at (200,300). A
	            		// finger at (130,90) gives an offset of (30,-10), and the start becomes
	            		// (230,290).
	            		double difX = event.getX() - cursorAtMouseDown.x;
	            		double difY = event.getY() - cursorAtMouseDown.y;
	            		   
	            		// Both moved endpoints must pass the bounds check, or the whole event is
	            		// ignored, which keeps the line's length and angle.
	            		if(checkBoundations((int) (startAtMouseDown.x + difX) , (int) (startAtMouseDown.y + difY)) && checkBoundations((int) (endAtMouseDown.x + difX) , (int) (endAtMouseDown.y + difY))){
	            		 
		            		this.startX= (int) (startAtMouseDown.x + difX);
		            		this.startY= (int) (startAtMouseDown.y + difY); 
		            		
		            		this.stopX =  (int) (endAtMouseDown.x + difX);
		            		this.stopY =  (int) (endAtMouseDown.y + difY);
		            		
		            		invalidate();
			                result=true;
	            		}
	            		
					}
	            }
	            break;
	        default: result = super.onTouchEvent( event );
	    }
	         
	    return result;
	}
	
	/**
	 * The bounds are strict and inset by half the bitmap. For a 1080-wide view and a 60-wide
	 * bitmap, x must lie between 30 and 1050, both excluded.
	 */
	boolean checkBoundations(float x, float y){ 
	if(x<getWidth()-bitmapWidth/2 &&
	           x>bitmapWidth/2 && y < getHeight()-bitmapHeight/2 &&
	        y > bitmapHeight/2){
		return true;
		}else{
			return false;
		}
	} 
	
    private void checkDraging(float x, float y) { 
        if ((startX < x) && (x< stopX) && (stopY <y) && (y< startY) 	||
        	(stopX < x) && (x< startX) && (startY <y) && (y< stopY)){
                System.out.println("We are in square"); 
        }
    }

	/**
	 * Compares the squared distance with (radius+6) squared, so no square root is needed. With a
	 * radius of 25 the limit is 961: an offset of (20,20) gives 800 and hits, while (25,25) gives
	 * 1250 and misses.
	 */
	private boolean inCircle(float x,float y,float ovalCenterX,float ovalCenterY,float ovalRadius) { 
		boolean result=false;
		double x2=Math.pow(x-ovalCenterX, 2);
		double y2=Math.pow(y-ovalCenterY, 2);
		if (x2+y2<=Math.pow(ovalRadius+6f, 2) ){
		   result=true;
		}
		return result;
	}
	
	/**
	 * Hides the handles of every other shape in the same screen's list, so only this one shows as
	 * selected.
	 */
	private void unselectViews(){
		if(isLibrary){
			for (BaseView view :PlayLibVideoImage.shapesList){
				if (view!=this){
					view.removeSelection();  
				}
			}
		}else{
			for (BaseView view :SaveVideoImage.shapesList){
				if (view!=this){
					view.removeSelection();  
				}
			}
		}
	}

	
 	private boolean isPointOnLine(Point point, Point lineStart, Point lineEnd)
	{
	  // Example for the segment (0,0)-(100,0): the point (50,10) has distances summing to about
	  // 101.98, within 3 of 100, so it hits. The point (50,20) sums to about 107.7 and misses.
	  float threshold = 3;

	  // the point is on the segment when its distances to both ends add up to the segment length
	  double d1 = distance(point, lineStart);
	  double d2 = distance(point, lineEnd);
	  double d3 = distance(lineStart, lineEnd);
	  return (Math.abs(d3 - (d1 + d2)) < threshold);
	}

	private double distance(Point p, Point q)
	{
	  double deltaX = (p.x - q.x);
	  double deltaY = (p.y - q.y);
	  return Math.sqrt((deltaX * deltaX + deltaY * deltaY));
	}


	/**
	 * Hides the handles only and leaves currentSelected unchanged.
	 */
	@Override
	public void removeSelection() {  
		touchAction = false;
		invalidate();
	}
	
	@Override
	public void changeColour() { 
		
		// Reapplies the screen's shared colour, so that static field must be updated before this
		// is called.
		if(isLibrary){
			paint.setColor(PlayLibVideoImage.shape_color);
		}else{
			paint.setColor(SaveVideoImage.shape_color);
		}
		
		invalidate();
	}

	@Override
	public ArrayList<Float> getProperties() {
		// The order is fixed: start x, start y, stop x, stop y.
		ArrayList<Float> properties = new ArrayList<Float>();
		
		properties.add(startX);
		properties.add(startY);
		properties.add(stopX);
		properties.add(stopY); 
		
		 
		return properties;
	}


	@Override
	public int getColour() { 
		return paint.getColor(); 
	}

	@Override
	public void enableTouchEvent() { 
		enableTouch = true;
	}
	
	@Override
	public void disableTouchEvent() {
		enableTouch = false;
		
	}

	/**
	 * Shows the handles without setting currentSelected or deselecting other shapes.
	 */
	@Override
	public void addSelection() { 
		touchAction = true;
		
		invalidate();
	} 
}

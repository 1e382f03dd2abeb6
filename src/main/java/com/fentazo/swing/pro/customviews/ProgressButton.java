/*
 * Draws a progress bar on a white background with an icon bitmap centred on top of it. Each
 * constructor installs the download icon.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fentazo.swing.pro.R;

public class ProgressButton extends ProgressBar{

	Bitmap downloadDefaultBitmap;
 
	int bitmapWidth, bitmapHeight;	
	public ProgressButton(Context context) {
		
		super(context);
		setBackgroundColor(Color.WHITE);
		setIconImage(R.drawable.download_icon1);
	}
	
	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIconImage(R.drawable.download_icon1);
 		setBackgroundColor(Color.WHITE);
	}
 
	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIconImage(R.drawable.download_icon1);
		setBackgroundColor(Color.WHITE);
	}
 
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the icon by subtracting half its size. A 40 px icon in a 100 px view draws at
        // 30.
        canvas.drawBitmap(downloadDefaultBitmap, getWidth()/2 - bitmapWidth/2,
        		getHeight()/2 - bitmapHeight/2, null); 
     }
    
    
    /**
     * Decodes the icon, stores its size for onDraw, resets progress to 0 and posts a redraw, so
     * changing the icon also restarts the bar.
     */
    public void setIconImage(int resId){
    	downloadDefaultBitmap = BitmapFactory.decodeResource(getResources(), resId);
        bitmapWidth  = downloadDefaultBitmap.getWidth();
        bitmapHeight = downloadDefaultBitmap.getHeight(); 
        setProgress(0);
    	postInvalidate();
    }
    
}

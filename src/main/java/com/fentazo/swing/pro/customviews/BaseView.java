/*
 * Abstract View for drawn shapes. Subclasses let touch be turned on or off, show or clear a
 * selection, refresh and report a colour, and return their geometry as floats.
 */
package com.fentazo.swing.pro.customviews;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class BaseView extends View {

	public BaseView(Context context) {
		super(context);
	}

	public abstract void disableTouchEvent();

	public abstract void enableTouchEvent();

	public abstract void addSelection();

	public abstract void removeSelection();

	public abstract void changeColour();

	public abstract ArrayList<Float> getProperties();

	public abstract int getColour();
}

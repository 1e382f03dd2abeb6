/*
 * Shows each string as one row, in array order, in the basictext view of the basic_list layout.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fentazo.swing.pro.R;

/**
 * One text row per string, in order.
 */
public class BasicsArrayAdapter extends ArrayAdapter<String> {

	public BasicsArrayAdapter(Context context, String[] items) {
		super(context, R.layout.basic_list, R.id.basictext, items);
	}
}

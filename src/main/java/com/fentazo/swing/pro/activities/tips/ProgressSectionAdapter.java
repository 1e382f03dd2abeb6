package com.fentazo.swing.pro.activities.tips;

import android.content.Context;

import com.fentazo.swing.pro.components.SectionedAdapter;

/**
 * The sections of a SectionedAdapter run together with no caption rows: the captions are only
 * indexes. Each section keeps its own view types, so a row being downloaded is never recycled
 * into another row.
 */
public class ProgressSectionAdapter extends SectionedAdapter {

	public ProgressSectionAdapter(Context context) {
		super(context);
		headerRows = 0;
	}
}

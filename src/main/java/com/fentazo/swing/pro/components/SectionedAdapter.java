package com.fentazo.swing.pro.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.utils.SectionItemInfo;

import java.util.ArrayList;

/**
 * One list made of sections, each a caption row followed by the rows of its own adapter. Caption
 * rows are disabled, so taps never reach the list's click listener.
 */
public class SectionedAdapter extends BaseAdapter {

	private final ArrayList<String> captions = new ArrayList<String>();
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();
	private final Context context;
	// Rows each section puts before its items: one caption row here, none in ProgressSectionAdapter.
	protected int headerRows = 1;

	public SectionedAdapter(Context context) {
		this.context = context;
	}

	public void addSection(String caption, Adapter adapter) {
		captions.add(caption);
		sections.add(adapter);
	}

	// Returns {section, position inside the section}; position -1 is the caption row.
	private int[] locate(int position) {
		for (int i = 0; i < sections.size(); i++) {
			int size = headerRows + sections.get(i).getCount();
			if (position < size)
				return new int[] { i, position - headerRows };
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections)
			count += headerRows + adapter.getCount();
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		if (at[1] < 0)
			return captions.get(at[0]);
		return sections.get(at[0]).getItem(at[1]);
	}

	public SectionItemInfo getItemDetail(int position) {
		int[] at = locate(position);
		Adapter adapter = sections.get(at[0]);
		return new SectionItemInfo(adapter.getClass().getName(), String.valueOf(adapter.getItem(at[1])));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return headerRows == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return locate(position)[1] >= 0;
	}

	// Type 0 is the caption row; each section's own types follow, so rows are recycled only
	// within their section.
	@Override
	public int getViewTypeCount() {
		int types = 1;
		for (Adapter adapter : sections)
			types += adapter.getViewTypeCount();
		return types;
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		if (at[1] < 0)
			return 0;
		int type = 1;
		for (int i = 0; i < at[0]; i++)
			type += sections.get(i).getViewTypeCount();
		return type + sections.get(at[0]).getItemViewType(at[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] >= 0)
			return sections.get(at[0]).getView(at[1], convertView, parent);
		TextView header = (TextView) convertView;
		if (header == null)
			header = (TextView) LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
		header.setText(captions.get(at[0]));
		return header;
	}
}

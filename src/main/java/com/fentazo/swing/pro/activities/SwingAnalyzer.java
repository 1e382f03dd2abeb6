/*
 * Shows a three-entry menu of swing features and opens the matching screen when an entry is
 * tapped. The labels come from a fixed array, an inner BaseAdapter renders them into recycled row
 * views through a ViewHolder, and the list position alone picks the activity to start. The back
 * button closes the screen.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

public class SwingAnalyzer extends Activity implements View.OnClickListener{
	
	/**
	 * The order must match the position checks in onItemClick: 0 records a new swing, 1 opens My
	 * Swings and 2 opens the pro library.
	 */
	final String[] ANALYZER_ITEMS = {"Record New Swing", "My Swings", "Pro Swing Library"};
	Button back_btn;
	ListView analyzerListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swing_analyzer);
		
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		analyzerListView = (ListView) findViewById(R.id.analyzer_listview);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Set in onStart, so a new adapter and click listener are installed every time the screen
		// becomes visible.
		analyzerListView.setAdapter(new AnalyzerAdapter(SwingAnalyzer.this));
		analyzerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Positions outside 0 to 2 start nothing; the adapter's count of 3 keeps taps
				// within that range.
				if(position == 0){
					Intent intent = new Intent(SwingAnalyzer.this, RecordNewSwing.class);
					startActivity(intent);
				} else if(position == 1){
					Intent intent = new Intent(SwingAnalyzer.this, MySwings.class);
					startActivity(intent);
				} else if(position == 2){
					Intent intent = new Intent(SwingAnalyzer.this, ProSwingLibrary.class);
					startActivity(intent);
				}

			}

		});
		
	}

	@Override
	public void onClick(View v) {
		// Only back_btn registers this listener, so any click here finishes the activity.
		finish();
	}
	
	class AnalyzerAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		Context context;

		public AnalyzerAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return ANALYZER_ITEMS.length;
		}

		/**
		 * Returns the position rather than the label; callers index ANALYZER_ITEMS themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			// A recycled row keeps its TextView in the tag, so inflation and findViewById run only
			// for new rows, and only the label text is set per position.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_layout, null);
				holder = new ViewHolder();
				holder.label = (TextView) vi.findViewById(R.id.text_label);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.label.setText(ANALYZER_ITEMS[position]);

			return vi;
		}

		public class ViewHolder {
			TextView label;
		}
	}
}

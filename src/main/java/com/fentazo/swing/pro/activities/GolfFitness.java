/*
 * Shows a fixed list of seven fitness categories. Tapping one opens FitnessExercises with that
 * category's title, database table name, and two string-array resources holding item names and
 * their URL parts. The adapter and click listener are set again in onStart each time the activity
 * becomes visible. The back button simply finishes the activity.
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

public class GolfFitness extends Activity implements View.OnClickListener {

	/**
	 * Row order here must match the position branches in onItemClick: position 0 is "Golf Fitness
	 * Assessment" and position 6 is "Faults and Fixes".
	 */
	final String[] FITNESS_ITEMS = { "Golf Fitness Assessment", "Upper Body",
			"Core Body", "Lower Body", "Total Body",
			"Power and Speed", "Faults and Fixes" };

	ListView fitnessListView;
	Button back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golf_fitness);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		fitnessListView = (ListView) findViewById(R.id.golf_fitness_listview);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh FitnessAdapter is made on every onStart; it draws one row per FITNESS_ITEMS
		// entry.
		fitnessListView.setAdapter(new FitnessAdapter(GolfFitness.this));

		fitnessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Pass the item names and links of the selected category
				// from their string arrays
				Intent intent = new Intent(GolfFitness.this,
						FitnessExercises.class);
				// Each branch sets the same four extras that FitnessExercises reads: fitnessType,
				// tableName, and a name array and URL array that must have matching lengths and
				// order. Because getCount is FITNESS_ITEMS.length, positions run only from 0 to 6.
				if (position == 0) {
					intent.putExtra("fitnessType", "Golf Fitness Assessment");
					intent.putExtra("tableName", "GOLF_FITNESS");
					intent.putExtra(
							"fitness_items",
							getResources().getStringArray(
									R.array.fitness_assessment));

					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.fitness_assessment_url));

				} else if (position == 1) {
					intent.putExtra("fitnessType", "Upper Body");
					intent.putExtra("tableName", "UPPER_BODY");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.upper_body));

					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.upper_body_url));

				} else if (position == 2) {
					intent.putExtra("fitnessType", "Core Body");
					intent.putExtra("tableName", "CORE_BODY");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.core_body));
					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.core_body_url));

				} else if (position == 3) {
					intent.putExtra("fitnessType", "Lower Body");
					intent.putExtra("tableName", "LOWER_BODY");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.lower_body));

					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.lower_body_url));

				} else if (position == 4) {
					intent.putExtra("fitnessType", "Total Body");
					intent.putExtra("tableName", "TOTAL_BODY");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.total_body));

					intent.putExtra(
							"fitness_items_url",
							getResources()
									.getStringArray(R.array.total_body_url));

				} else if (position == 5) {
					intent.putExtra("fitnessType", "Power and Speed");
					intent.putExtra("tableName", "POWER_SPEED");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.power_and_speed));

					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.power_and_speed_url));

				} else if (position == 6) {
					intent.putExtra("fitnessType", "Faults and Fixes");
					intent.putExtra("tableName", "FAULT_FIX");
					intent.putExtra("fitness_items", getResources()
							.getStringArray(R.array.faults_and_fixes));

					intent.putExtra(
							"fitness_items_url",
							getResources().getStringArray(
									R.array.faults_and_fixes_url));

				}
				// Starts the activity after the chain; a position outside 0–6 would send an intent
				// with no extras.
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		finish();

	}

	class FitnessAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;

		public FitnessAdapter(Context context) {

			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return FITNESS_ITEMS.length;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself rather than the label; the click listener uses only the
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;
			// Inflates list_item_layout only when no recycled view is given; otherwise it reuses
			// the holder stored in the tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_layout, null);
				holder = new ViewHolder();

				holder.label = (TextView) vi.findViewById(R.id.text_label);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.label.setText(FITNESS_ITEMS[position]);

			return vi;

		} // End getView Method

		public class ViewHolder {
			TextView label;

		}
	}

}

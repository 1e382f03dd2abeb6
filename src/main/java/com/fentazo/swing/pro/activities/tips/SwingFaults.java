/*
 * Shows the swing-fault list from the swing_faults string array. Tapping row 7 opens MyFavourite
 * with "FAVTYPE" set to "Swing_Fault". Tapping any other row starts SwingFaultSubActivity and
 * passes the row index as "CLICKED_POSITION", the same key ShortGameSubActivity reads. The back
 * button closes the screen.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

public class SwingFaults extends Activity
{

	TextView drills_label;
	Button back_btn;
	Bundle bundle;
	ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.practice_drills);

		back_btn = (Button) findViewById(R.id.back_btn);
		lv = (ListView) findViewById(R.id.drills_listview);

		drills_label = (TextView) findViewById(R.id.drills_label);
		drills_label.setText("SWING FAULTS");

		// Case 7 below only fires if this array has at least eight rows.
		String BASICS_ITEMS[] = getResources().getStringArray(R.array.swing_faults);

		back_btn.setOnClickListener(basicsBackBtnClicked);

		lv.setAdapter(new BasicsArrayAdapter(SwingFaults.this, BASICS_ITEMS));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				switch (position) {

				// Item 7 opens the saved swing fault favourites
				case 7:
					Intent intent = new Intent(SwingFaults.this, MyFavourite.class);
					bundle = new Bundle();
					bundle.putString("FAVTYPE", "Swing_Fault");
					intent.putExtras(bundle);
					startActivity(intent);
					break;

				default:
					// This reuses the intent variable declared in case 7; a switch body forms one
					// scope in Java, so the name is visible here and is simply assigned.
					intent = new Intent(SwingFaults.this, SwingFaultSubActivity.class);
					bundle = new Bundle();
					bundle.putInt("CLICKED_POSITION", position);
					intent.putExtras(bundle);
					startActivity(intent);
					break;

				}

			}
		});

	}

	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Finishes on any click, without the id check that ShortGameSubActivity's back
			// listener makes.
			finish();

		}
	};

}

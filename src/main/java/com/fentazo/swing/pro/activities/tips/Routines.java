/*
 * Shows a list of routines, loaded from a string-array resource, inside the layout also used for
 * drills, with its header relabelled. Tapping row 3 opens MyFavourite with FAVTYPE "Routine". Any
 * other row opens RoutineSubActivity and passes the tapped index as CLICKED_POSITION. The back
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

/**
 * Class contains the Routines list
 * 
 */
public class Routines extends Activity{

	ListView lv;
	TextView drills_label;
	Button back_btn;
	/**
	 * Replaced on every tap, so it only ever holds the extras of the most recent launch.
	 */
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.practice_drills);

		back_btn = (Button)findViewById(R.id.back_btn);
		lv = (ListView)findViewById(R.id.drills_listview);
		drills_label = (TextView)findViewById(R.id.drills_label);		
		// The shared drills layout carries its own title, so it is overwritten here with this
		// screen's name.
		drills_label.setText("ROUTINES");
		String[] BASICS_ITEMS = getResources().getStringArray(R.array.routine);
		back_btn.setOnClickListener(basicsBackBtnClicked);

		lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				switch (position) {
				// Matched by index, not item text, so reordering the routine array changes which
				// row opens favourites.
				case 3:
						intent = new Intent(Routines.this, MyFavourite.class);
						bundle = new Bundle();
						bundle.putString("FAVTYPE", "Routine");
						intent.putExtras(bundle);
						Routines.this.startActivity(intent);
					break;					

				default:
					// Every other index, including those after 3, is passed on unchanged; tapping
					// row 5 sends CLICKED_POSITION 5.
					intent = new Intent(Routines.this, RoutineSubActivity.class);
					bundle = new Bundle();
					bundle.putInt("CLICKED_POSITION", position);
					intent.putExtras(bundle);
					Routines.this.startActivity(intent);
					break;
				}
			}
		});	
	}

	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The id check makes the listener act only for the back button, even if it is attached
			// to other views.
			if(v.getId() == R.id.back_btn){
				Routines.this.finish();
			}
		}
	};
}

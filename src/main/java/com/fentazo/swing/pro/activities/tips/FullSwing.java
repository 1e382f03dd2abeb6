/*
 * Menu screen for the full-swing tips, listing entries from the fullswingarray resource. Position
 * 0 opens PreSwing and position 6 opens MyFavourite. Every other position opens
 * FullSwingCheckPoints. Each launch sends FAVTYPE "Full_Swing", and every launch except the
 * favourites one also sends the clicked position.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fentazo.swing.pro.R;

public class FullSwing extends Activity {
	ListView lv;
	/**
	 * A fresh Bundle is stored here on each click, so it only ever holds the last launch's extras.
	 */
	Bundle bundle;
	Button back_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_drills);
		back_btn = (Button) findViewById(R.id.back_btn);
		lv = (ListView) findViewById(R.id.drills_listview);
		
		// Item order in this resource must match the position cases below.
		final String BASICS_ITEMS[] = getResources().getStringArray(R.array.fullswingarray);
		back_btn.setOnClickListener(basicsBackBtnClicked);
		lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					final int position, long id) {
				Intent intent;
	              
				switch (position) {
				case 0:
					intent = new Intent(FullSwing.this,	PreSwing.class);
					bundle = new Bundle();
					bundle.putInt("CLICKED_POSITION", position);
					bundle.putString("FAVTYPE","Full_Swing");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
					
				// Favourites get only the category; no CLICKED_POSITION is sent.
				case 6:
					intent = new Intent(FullSwing.this,	MyFavourite.class);
					bundle = new Bundle();
					bundle.putString("FAVTYPE","Full_Swing");
					intent.putExtras(bundle);
					startActivity(intent);
					
					break;

				// Covers positions 1 to 5 and any position past 6. FullSwingCheckPoints gets the
				// raw position, so it must expect values starting at 1.
				default:
					System.out.println("--position--" + position);
					intent = new Intent(FullSwing.this,	FullSwingCheckPoints.class);
					bundle = new Bundle();
					bundle.putInt("CLICKED_POSITION", position);
					bundle.putString("FAVTYPE","Full_Swing");
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				}
			}
		});

	}

	/**
	 * Closes this screen and returns to whatever screen launched it.
	 */
	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				FullSwing.this.finish();
		}
	};
}

/*
 * Shows the short-game list in the shared drills layout under a "SHORT GAME" header. Tapping row 4
 * opens MyFavourite with FAVTYPE "Short_Game". Any other row opens ShortGameSubActivity with the
 * tapped index as CLICKED_POSITION and the same FAVTYPE. The back button finishes the activity.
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
 * Class contains the Short Game list
 * 
 */
public class ShortGame extends Activity{

	ListView lv;
	TextView drills_label;
	Button back_btn;
	/**
	 * Rebuilt on each tap; it holds only the extras sent with the latest launch.
	 */
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.practice_drills);			
		back_btn = (Button)findViewById(R.id.back_btn);
		lv = (ListView)findViewById(R.id.drills_listview);
		drills_label = (TextView)findViewById(R.id.drills_label);		
		// Relabels the header that the shared drills layout provides, since the same layout serves
		// several lists.
		drills_label.setText("SHORT GAME");
		String[] BASICS_ITEMS = getResources().getStringArray(R.array.short_game);
		back_btn.setOnClickListener(basicsBackBtnClicked);

		lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				switch (position) {
				// Index 4 is hardwired, so adding or reordering entries in the short_game array
				// shifts which row reaches favourites.
				case 4:								
						intent = new Intent(ShortGame.this, MyFavourite.class);
						bundle = new Bundle();
						bundle.putString("FAVTYPE", "Short_Game");
						intent.putExtras(bundle);
						ShortGame.this.startActivity(intent);
					break;
				default:
					// Writes the tapped index to standard output before launching.
					System.out.println("--position--"+position);					
					
					intent = new Intent(ShortGame.this, ShortGameSubActivity.class);
					bundle = new Bundle();
					bundle.putInt("CLICKED_POSITION", position);					
					// Unlike the routine list, the sub-screen also gets the category, so it
					// receives both the index and "Short_Game"; tapping row 2 sends
					// CLICKED_POSITION 2 with FAVTYPE "Short_Game".
					bundle.putString("FAVTYPE", "Short_Game");
					intent.putExtras(bundle);
					ShortGame.this.startActivity(intent);
					break;
				}
			}
		});	
	}

	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when the clicked view is the back button, so attaching this listener to
			// other views does nothing.
			if(v.getId() == R.id.back_btn){
				ShortGame.this.finish();
			}
		}
	};
}

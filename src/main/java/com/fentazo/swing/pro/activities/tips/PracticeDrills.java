/*
 * Top menu of practice drills: a fixed list of seven labels with matching icons, where a tap on
 * positions 0 to 6 opens that entry's screen. onCreate lays out the views and stores the user id
 * read from preferences in Utility. onStart installs a new DrillsAdapter and click listener each
 * time the activity becomes visible. DRILLS_ITEMS, DRILLS_IMAGES and the click listener's if-chain
 * all follow the same order, so reordering one means reordering all three.
 */
package com.fentazo.swing.pro.activities.tips;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.Utility;

public class PracticeDrills extends Activity implements View.OnClickListener {
	/**
	 * The adapter's row count comes from this array, so DRILLS_IMAGES must have an entry for every
	 * index here.
	 */
	final String[] DRILLS_ITEMS = { "Full Swing", "Short Game", "Swing Faults","Routines", "Videos", "Favorites", "Notes" };
	final int[] DRILLS_IMAGES = { R.drawable.full_swing,R.drawable.short_game,
			R.drawable.swing_faults, R.drawable.routines,
			R.drawable.videos_drills, R.drawable.favourites, R.drawable.notes };
	ListView drillsListView;
	Button back_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_drills);
		initViews();
		// Runs after the views exist; the id is read from the preference key named by
		// R.string.prefs_user_id.
		Utility.SetUserId(GogiApplication.getStringValue(getString(R.string.prefs_user_id)));
	}
	
	private void initViews(){
		drillsListView=(ListView)findViewById(R.id.drills_listview);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		TextView drillsLabel = (TextView) findViewById(R.id.drills_label);
		drillsLabel.setText("PRACTICE DRILLS");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Set in onStart rather than onCreate, so a fresh adapter and listener are installed every
		// time the screen becomes visible again.
		drillsListView.setAdapter(new DrillsAdapter(this));
		drillsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            	// Positions follow DRILLS_ITEMS order, e.g. 4 "Videos" opens VideosActivity and 6
            	// "Notes" opens ViewAllNotesActivity; any other position does nothing.
            	if(position==0){
            		Intent intent = new Intent(PracticeDrills.this,FullSwing.class);
                    startActivity(intent);
            	}else if(position==1){
            		Intent intent = new Intent(PracticeDrills.this,ShortGame.class);
                    startActivity(intent);
            	}else if(position==2){
            		Intent intent = new Intent(PracticeDrills.this,SwingFaults.class);
                    startActivity(intent);
            	}else if(position==3){
            		Intent intent = new Intent(PracticeDrills.this,Routines.class);
                    startActivity(intent);
            	}else if(position==4){
            		Intent intent = new Intent(PracticeDrills.this,VideosActivity.class);
                    startActivity(intent);
            	}else if(position==5){
            		Intent intent = new Intent(PracticeDrills.this,ViewAllFavouriteActivity.class);
                    startActivity(intent);
            	}else if(position==6){
            		Intent intent = new Intent(PracticeDrills.this,ViewAllNotesActivity.class);
                    startActivity(intent);
            	}
            }
	    });
	}
	@Override
	public void onClick(View v) {
		finish();
	}

	public class DrillsAdapter extends BaseAdapter{
		Context context;
		LayoutInflater inflater;
		public DrillsAdapter(Context context) {
			this.context=context;
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return DRILLS_ITEMS.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the label.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_mobile, null);
				mViewHolder = new ViewHolder();
				// get the row views from the inflated layout
				mViewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
				mViewHolder.nextButton= (ImageView) convertView.findViewById(R.id.nextbtnlogo);
				// Icon and margins are applied only when the row is inflated, since a recycled row
				// keeps them; setMargins takes pixels: left 0, top 32, right 20, bottom 32.
				mViewHolder.nextButton.setImageResource(R.drawable.arrow_circle);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mViewHolder.nextButton.getLayoutParams();
				param.setMargins(0, 32, 20, 32);	
				mViewHolder.nextButton.setLayoutParams(param);
				mViewHolder.label=(TextView)convertView.findViewById(R.id.label);
				convertView.setTag(mViewHolder);
			} else {
				// view already defined, retrieve view holder
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Image and label are set on every call because a recycled row still shows its
			// previous entry.
			mViewHolder.logo.setImageResource(DRILLS_IMAGES[index]);
			mViewHolder.label.setText(DRILLS_ITEMS[index]);
			return convertView;
		}
		public class ViewHolder{
			ImageView logo;
			ImageView nextButton;
			TextView label;
		}
	}
}

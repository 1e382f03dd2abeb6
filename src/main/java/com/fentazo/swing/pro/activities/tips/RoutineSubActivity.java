/*
 * Shows one of three practice-routine lists, picked by the CLICKED_POSITION int in the starting
 * intent, and opens TipImageDisplay for a tapped row. onCreate reads that int once, sets the
 * heading, loads the matching string array into the list and installs a tap listener for that list
 * only. Each listener case describes a single screen: a one-drawable image array, a one-title
 * top-bar array, one-element video arrays, a back-button label fixed per list and the FAVTYPE
 * value Routine. The listeners write these into the activity's fields before each launch, so the
 * fields always hold what the most recent tap set.
 */
package com.fentazo.swing.pro.activities.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

public class RoutineSubActivity extends Activity {
	
	TextView drills_label;
	Button back_btn;
	ListView lv;
	Bundle bundle;
	/**
	 * Holds the incoming intent's extras until the first tap, after which it is a fresh Bundle
	 * built by the listener and no longer carries CLICKED_POSITION.
	 */
	Bundle extras;
	/**
	 * Scratch state shared by all the listener cases: each tap assigns every one of these before
	 * reading it, so no value from an earlier tap reaches the launched intent.
	 */
	int[] myImageList;
	/**
	 * Read once in onCreate; it decides which branch runs and therefore which listener is
	 * installed, and later taps never change it.
	 */
	int ListclickedPosition;
	String[] BASICS_ITEMS;
	String[] TopBarString,ImageVideoUrlId,VideoTittleName;
	Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.practice_drills);
		drills_label=(TextView)findViewById(R.id.drills_label);

		back_btn=(Button)findViewById(R.id.back_btn);
		lv=(ListView)findViewById(R.id.drills_listview);
		back_btn.setOnClickListener(basicsBackBtnClicked);
		// The returned Bundle is used immediately, so this screen expects to be started with
		// extras present.
		extras=getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a starting intent without CLICKED_POSITION
		// lands in the How to Practice branch.
		ListclickedPosition= extras.getInt("CLICKED_POSITION");
		
		// Values other than 0, 1 and 2 match no branch: the list then gets no adapter or listener
		// and the label keeps the layout's own text.
		if(ListclickedPosition==0){
			drills_label.setText("HOW TO PRACTICE");
			// The case numbers in this listener assume the rows of how_to_practice stay in this
			// order, because the switch looks only at the position.
			BASICS_ITEMS=getResources().getStringArray(R.array.how_to_practice);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only cases 0 and 1 exist; a tap on any later row starts nothing.
					switch(position){
					case 0:
					myImageList=new int[]{
							R.drawable.pre_practice_mindset
						};
					intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
					TopBarString  = new String[]{
							"Pre-Practice & Mindset"
						};
					
					// Each video array gets one entry so that it has the same length as the single
					// image and the single title sent alongside it.
					ImageVideoUrlId= new String[]{""};
					VideoTittleName= new String[]{""};
					
					// A new Bundle per click replaces the incoming extras in the same field, so nothing
					// from the starting intent or an earlier click is passed on.
					extras=new Bundle();
					extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
					extras.putIntArray("ImageArray",(myImageList));
					extras.putStringArray("TopBarString",(TopBarString));
					// The back-button text is the only string that tells the three lists apart:
					// HowtoPra here, Practice and Example in the other branches, while FAVTYPE is
					// Routine for all of them.
					extras.putString("BackBtnText", "HowtoPra");
					extras.putString("FAVTYPE", "Routine");
					extras.putStringArray("VideoTittleName",(VideoTittleName));
					intent.putExtras(extras);
					startActivity(intent);
					break;
					
					case 1:
						myImageList=new int[]{
								R.drawable.practice_plan
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"Practice Plan"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "HowtoPra");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
					
				}
				
			});
		}
		
		else if(ListclickedPosition==1){
			drills_label.setText("PRACTICE GAMES");
			// The five cases below map to the first five rows of practice_games in order; adding a
			// row to the resource needs a matching case or the tap does nothing.
			BASICS_ITEMS=getResources().getStringArray(R.array.practice_games);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Every case here differs only in its drawable and its title; the keys, the
					// one-element video arrays and the Practice back-button text are the same.
					switch(position){
					case 0:
					myImageList=new int[]{
							R.drawable.long_putt_30ft_game
						};
					intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
					TopBarString  = new String[]{
							"Long Putt: 30 Ft. Game"
						};
					extras=new Bundle();
					ImageVideoUrlId= new String[]{""};
					VideoTittleName= new String[]{""};
					
					extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
					extras.putIntArray("ImageArray",(myImageList));
					extras.putStringArray("TopBarString",(TopBarString));
					extras.putString("BackBtnText", "Practice");
					extras.putString("FAVTYPE", "Routine");
					extras.putStringArray("VideoTittleName",(VideoTittleName));
					intent.putExtras(extras);
					startActivity(intent);
					break;
					
					case 1:
						myImageList=new int[]{
								R.drawable.long_put_feel_drill
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						// The escaped quotes put literal double-quote characters around Feel Drill
						// in the title that is sent.
						TopBarString  = new String[]{
								"Long Putt: \"Feel Drill\""
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Practice");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 2:
						myImageList=new int[]{
								R.drawable.short_putt_circle_game
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"Short Putt: Circle Game"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Practice");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
					
					case 3:
						myImageList=new int[]{
								R.drawable.up_down_chip_putt
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"Up/Down: Chip & Putt"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Practice");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 4:
						myImageList=new int[]{
								R.drawable.up_down_pitch_putt
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"Up/Down: Pitch & Putt"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Practice");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
					
				}
				
			});
		}
		else if(ListclickedPosition==2){
			drills_label.setText("EXAMPLE PRACTICE ROUTINES");
			// Rows of example_practice_routine are matched by position to cases 0 to 2 below, so
			// their order must stay in step.
			BASICS_ITEMS=getResources().getStringArray(R.array.example_practice_routine);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This list follows the same pattern as the other two, using Example as the
					// back-button text; a tap past the third row starts nothing.
					switch(position){
					case 0:
					myImageList=new int[]{
							R.drawable.min30_routine
						};
					intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
					TopBarString  = new String[]{
							"30 Minute Routines"
						};
					extras=new Bundle();
					ImageVideoUrlId= new String[]{""};
					VideoTittleName= new String[]{""};
					
					extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
					extras.putIntArray("ImageArray",(myImageList));
					extras.putStringArray("TopBarString",(TopBarString));
					extras.putString("BackBtnText", "Example");
					extras.putString("FAVTYPE", "Routine");
					extras.putStringArray("VideoTittleName",(VideoTittleName));
					intent.putExtras(extras);
					startActivity(intent);
					break;
					
					case 1:
						myImageList=new int[]{
								R.drawable.hrs1_routine
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"1 Hour Routines"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Example");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 2:
						myImageList=new int[]{
								R.drawable.pre_round_routine
							};
						intent   = new Intent(RoutineSubActivity.this, TipImageDisplay.class);
						TopBarString  = new String[]{
								"Pre-Round Routines"
							};
						extras=new Bundle();
						ImageVideoUrlId= new String[]{""};
						VideoTittleName= new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						extras.putIntArray("ImageArray",(myImageList));
						extras.putStringArray("TopBarString",(TopBarString));
						extras.putString("BackBtnText", "Example");
						extras.putString("FAVTYPE", "Routine");
						extras.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(extras);
						startActivity(intent);
						break;
					
					
					}
					
				}
				
			});
		}
	}
	
	OnClickListener basicsBackBtnClicked=new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Finishing discards the branch chosen from CLICKED_POSITION with the activity;
			// showing a list again takes a new start with that extra.
			RoutineSubActivity.this.finish();
		}
	};
}

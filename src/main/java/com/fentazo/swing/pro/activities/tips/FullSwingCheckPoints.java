/*
 * Lists golf swing drills chosen by a number passed in by the caller, and opens a detail screen
 * for whichever row is tapped. onCreate reads CLICKED_POSITION from the launching intent's extras.
 * That value picks the heading, the string-array resource that fills the list, and the click
 * handler whose switch maps each row index to a fixed set of images, titles, video file names and
 * labels. Each click writes those values into the same extras Bundle that arrived with this screen
 * and starts TipImageDisplay with it. A back button closes the screen.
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
 * Plain Activity; all list state is built in onCreate, and the per-row payload is rebuilt on every
 * tap.
 */
public class FullSwingCheckPoints extends Activity{

	ListView lv;
	/**
	 * Selector read from the incoming extras; values 1 to 5 each choose a different drill list.
	 */
	int ListclickedPosition;
	/**
	 * Row labels shown by the list, loaded from the string-array resource chosen by the selector.
	 */
	String BASICS_ITEMS[];
	TextView drills_label;
	Button back_btn;
	/**
	 * The Bundle taken from the launching intent, kept so each click can add its payload to it and
	 * forward it.
	 */
	Bundle extras;
	Bundle bundle;
	
	/**
	 * Scratch arrays overwritten on every row click and then copied into the extras. Within one
	 * click they are parallel by index: entry i of each array describes the same page.
	 */
	int myImageList[]; 
	Intent intent;
	String TopBarString[];
	String ImageVideoUrlId[];
	String VideoTittleName[];
	
	/**
	 * Wires the views first and then configures the list for the selected category; a tap does
	 * nothing until this has run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_drills);

		drills_label = (TextView)findViewById(R.id.drills_label);
		back_btn = (Button) findViewById(R.id.back_btn);
		lv = (ListView)findViewById(R.id.drills_listview);
		// basicsBackBtnClicked is a field initializer, so it already holds its listener object
		// before onCreate runs and is never null here.
		back_btn.setOnClickListener(basicsBackBtnClicked);

		// Requires the starting intent to carry extras; getIntent().getExtras() gives null
		// otherwise, and the next line would throw.
		extras = getIntent().getExtras();
		// getInt returns 0 when the key is absent, and 0 matches no branch below. In that case the
		// list keeps no adapter and shows no rows, and the heading keeps its layout text.
		ListclickedPosition = extras.getInt("CLICKED_POSITION");
		// The branches are mutually exclusive, so their order in the code does not matter: 2 is
		// backswing, 3 downswing, 4 impact, 5 follow through and 1 the full swing checkpoints.
		if(ListclickedPosition == 2)
		{
			drills_label.setText("BACKSWING DRILLS");
			BASICS_ITEMS = getResources().getStringArray(R.array.backswing_drills);
			// BasicsArrayAdapter renders BASICS_ITEMS, so a row's position is its index in the
			// resource array. The switch cases below must stay in that same order.
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			// Each branch installs its own anonymous listener, because the meaning of a row index
			// depends on which resource array filled the list.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
					// Any position without a case falls through the switch, so extra rows in the
					// resource array would simply do nothing when tapped.
					switch (position) {
					case 0:
						// A single-page drill: each of the four arrays has exactly one element, so
						// the detail screen gets one image, one heading, one video name and one
						// video title.
						myImageList=new int[]{R.drawable.topof_backswing1};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"TOP OF BACKSWING DRILL"};
						ImageVideoUrlId = new String[]{"TOP_OF_BACKSWING_DRILL.mp4"};
						VideoTittleName = new String[]{"TOP OF BACKSWING DRILL"};
						
						// These six puts reuse the Bundle that started this screen. It still
						// carries CLICKED_POSITION and any other incoming keys, and every key
						// written here is rewritten on each click, so no value from an earlier tap
						// is forwarded.
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						// BackBtnText is fixed per branch, e.g. "BackSwing" for every row of this
						// list; the other branches use "Downswing", "ImpactD", "FollowT" and
						// "FullSwing".
						extras.putString("BackBtnText", "BackSwing");
						// FAVTYPE is "Full_Swing" in every case of every branch in this class.
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						// Intent.putExtras copies the bundle's current entries into the intent, so
						// later changes to extras on another click do not alter an intent that was
						// already sent.
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 1:
						myImageList=new int[]{R.drawable.backswing_synchronisation_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"SYNCHRONIZATION DRILL"};
						ImageVideoUrlId = new String[]{"SYNCHRONIZATION_DRILL.mp4"};
						VideoTittleName = new String[]{"SYNCHRONIZATION DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BackSwing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 2:
						myImageList=new int[]{R.drawable.takeaway_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"TAKEAWAY DRILL"};
						ImageVideoUrlId = new String[]{"TAKEAWAY_DRILL.mp4"};
						VideoTittleName = new String[]{"TAKEAWAY DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BackSwing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 3:
						myImageList=new int[]{R.drawable.half_swing_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Half-Swing"};
						// An empty string sits where a video file name would be, and the video
						// title is empty as well; only the image and heading carry content for
						// this drill.
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BackSwing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
		}
		else if(ListclickedPosition == 3)
		{
			drills_label.setText("DOWNSWING DRILLS");
			// Downswing list; its switch handles only rows 0 and 1.
			BASICS_ITEMS = getResources().getStringArray(R.array.downswing_drills);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
	
					switch (position) {
					case 0:
						myImageList=new int[]{R.drawable.pump_go_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"PUMP & GO DRILL"};
						ImageVideoUrlId = new String[]{"PUMP_GO_DRILL.mp4"};
						VideoTittleName = new String[]{"PUMP & GO DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						// All rows launched from this list label the detail screen's back button
						// "Downswing".
						extras.putString("BackBtnText", "Downswing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 1:
						myImageList=new int[]{R.drawable.pause_go_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"PAUSE & GO DRILL"};
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Downswing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
		}
		else if(ListclickedPosition == 4)
		{
			drills_label.setText("IMPACT DRILLS");
			// Impact list; the resource name is used exactly as spelled, since it must match the
			// declared string-array.
			BASICS_ITEMS = getResources().getStringArray(R.array.imapct_drill);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
	
					switch (position) {
					case 0:
						myImageList=new int[]{R.drawable.divot_feedback_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Divot Feedback "};
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						// "ImpactD" is passed for every row of the impact list.
						extras.putString("BackBtnText", "ImpactD");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 1:
						myImageList=new int[]{R.drawable.power_clap};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Power Clap"};
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "ImpactD");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 2:
						myImageList=new int[]{R.drawable.impact_bag};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"IMPACT BAG DRILL"};
						ImageVideoUrlId = new String[]{"IMPACT_BAG_DRILL.mp4"};
						VideoTittleName = new String[]{"IMPACT BAG DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "ImpactD");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 3:
						myImageList=new int[]{R.drawable.under_the_table};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Under the Table"};
						ImageVideoUrlId = new String[]{""};
						// This row has an empty video name but a non-empty video title, unlike the
						// other rows without video, whose title is also empty.
						VideoTittleName = new String[]{"Under the Table"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "ImpactD");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}	
				}
			});
		}
		else if(ListclickedPosition == 5)
		{
			drills_label.setText("FOLLOW THROUGH DRILLS");
			// Follow-through list, rows 0 to 3; rows 0 and 3 name a video file and rows 1 and 2 do
			// not.
			BASICS_ITEMS = getResources().getStringArray(R.array.follow_through);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {

					switch (position) {
					case 0:
						myImageList=new int[]{R.drawable.split_hand_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"SPLIT HANDS DRILL"};
						ImageVideoUrlId = new String[]{"SPLIT_HANDS_DRILL.mp4"};
						VideoTittleName = new String[]{"SPLIT HANDS DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						// "FollowT" is passed for every row of this list.
						extras.putString("BackBtnText", "FollowT");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 1:
						myImageList=new int[]{R.drawable.shake_hands_target};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Shake Hands W/ Target"};
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FollowT");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 2:
						myImageList=new int[]{R.drawable.thumbs_up_drill};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"Thumbs Up"};
						ImageVideoUrlId = new String[]{""};
						VideoTittleName = new String[]{""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FollowT");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
						
					case 3:
						myImageList=new int[]{R.drawable.finish_position_checkpoint};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"FINISH POSITION CHECKPOINT DRILL"};
						ImageVideoUrlId = new String[]{"FINISH_POSITION_CHECKPOINT_DRILL.mp4"};
						VideoTittleName = new String[]{"FINISH POSITION CHECKPOINT DRILL"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FollowT");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
		}
		else if(ListclickedPosition == 1)
		{
			// Full swing checkpoints are the only list whose rows can open several pages, so here
			// the arrays have two or three entries.
			drills_label.setText("FULL SWING CHECKPOINTS");
			BASICS_ITEMS = getResources().getStringArray(R.array.fullswingcheckpoints);
			lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
					switch (position) {
					case 0:
						// Three pages: images 0, 1 and 2 all take the heading "GRIP BASICS", but
						// only index 0 carries a video name ("GRIP_BASICS.mp4") and a title. All
						// four arrays must keep the same length so index i lines up across them.
						myImageList=new int[]{R.drawable.proper_grip_basic_left_hand, R.drawable.proper_grip_basics_righthand, R.drawable.grip_alignment};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"GRIP BASICS", "GRIP BASICS", "GRIP BASICS"};
						ImageVideoUrlId = new String[]{"GRIP_BASICS.mp4", "", ""};
						VideoTittleName = new String[]{"GRIP BASICS", "", ""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 1:
						myImageList=new int[]{R.drawable.full_swing_posture_drill, R.drawable.full_swing_setup};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"POSTURE & STANCE", "POSTURE & STANCE"};
						// Here the video is on the second page: index 0 has empty strings and
						// index 1 carries "POSTURE_STANCE.mp4", matching the second image,
						// full_swing_setup.
						ImageVideoUrlId = new String[]{"", "POSTURE_STANCE.mp4"};
						VideoTittleName = new String[]{"", "POSTURE & STANCE"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");						
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 2:
						// Two pages with different headings, each with its own video: index 0 is
						// alignment and index 1 is swing plane, in the same order across all four
						// arrays.
						myImageList=new int[]{R.drawable.golf_shot_alignment, R.drawable.the_swing_plane};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"GOLF SHOT ALIGNMENT", "THE SWING PLANE"};
						ImageVideoUrlId = new String[]{"GOLF_SHOT_ALIGNMENT.mp4", "THE_SWING_PLANE.mp4"};
						VideoTittleName = new String[]{"GOLF SHOT ALIGNMENT", "THE SWING PLANE"};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");						
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 3:
						// Two images of the same position from different views; the video name
						// appears only at index 0.
						myImageList=new int[]{R.drawable.backswing_front, R.drawable.back_swing_down_the_line};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"THE BACKSWING", "THE BACKSWING"};
						ImageVideoUrlId = new String[]{"THE_BACKSWING.mp4", ""};
						VideoTittleName = new String[]{"THE BACKSWING", ""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");						
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
					
					case 4:
						myImageList=new int[]{R.drawable.downswing_front, R.drawable.downswing_down_the_line};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"THE DOWNSWING", "THE DOWNSWING"};
						ImageVideoUrlId = new String[]{"THE_DOWNSWING.mp4", ""};
						VideoTittleName = new String[]{"THE DOWNSWING", ""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");						
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
						
					case 5:
						// Weight transfer uses two numbered images, with the video attached to the
						// first page only.
						myImageList=new int[]{R.drawable.weight_transfer1, R.drawable.weight_transfer2};
						intent = new Intent(FullSwingCheckPoints.this,TipImageDisplay.class);
						TopBarString = new String[]{"WEIGHT TRANSFER FAULTS", "WEIGHT TRANSFER FAULTS"};
						ImageVideoUrlId = new String[]{"WEIGHT_TRANSFER_FAULTS.mp4", ""};
						VideoTittleName = new String[]{"WEIGHT TRANSFER FAULTS", ""};
						
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "FullSwing");
						extras.putString("FAVTYPE", "Full_Swing");						
						extras.putStringArray("VideoTittleName", VideoTittleName);
						intent.putExtras(extras);
						startActivity(intent);	
						break;
					}
				}
			});
		}
	}

	/**
	 * Shared click handler for the top back button, created when the object is constructed so that
	 * onCreate can attach it.
	 */
	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() 
	{
		public void onClick(View v) {
			// Closing this activity returns to whatever screen started it; no result is set for
			// the caller.
			finish();
		}
	};
}

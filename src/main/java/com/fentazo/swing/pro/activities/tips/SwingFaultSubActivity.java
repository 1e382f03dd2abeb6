/*
 * Shows one category of swing-fault drills as a list and opens a detail screen for the drill the
 * user taps. The caller passes an int under CLICKED_POSITION, and onCreate maps the values 0
 * through 6 to a heading, a string-array resource for the list rows and an item listener. That
 * listener's switch holds the image, heading and optional video file for each row. A tap packs
 * those into a fresh Bundle and starts TipImageDisplay, adding a back-button label that differs
 * per category and the FAVTYPE value Swing_Fault. The fields keep whatever the last tap built and
 * are overwritten on each tap, while the back button only finishes this screen.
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
 * All setup happens once in onCreate, so the category shown cannot change while this instance
 * lives; a different category needs a new launch with a different CLICKED_POSITION.
 */
public class SwingFaultSubActivity extends Activity {

	/**
	 * Reused by every drill tap; each case replaces it with a new explicit Intent aimed at
	 * TipImageDisplay before anything is put into it.
	 */
	Intent intent;
	/**
	 * Holds the incoming extras first, then is overwritten with the outgoing Bundle on each tap.
	 * This causes no trouble for the category because CLICKED_POSITION is copied into
	 * ListclickedPosition before any tap can happen.
	 */
	Bundle extras;
	Bundle bundle;
	/**
	 * Row labels for the current category, loaded from a string-array resource. The adapter
	 * receives this array, but the click switch never reads its text and works only from the row
	 * position.
	 */
	String[] BASICS_ITEMS;	
	ListView lv;
	TextView drills_label;
	Button back_btn;
	/**
	 * Drawable ids for the detail screen. Every case builds a one-element array, so each request
	 * sent from here carries exactly one image.
	 */
	int[] myImageList;
	/**
	 * Category index read from the launching Intent. The values 0 to 6 select a category; any
	 * other value leaves the list with no adapter and no click listener, so only what the layout
	 * itself defines is shown.
	 */
	int ListclickedPosition;
	/**
	 * Parallel one-element arrays sent alongside myImageList: a video file name or an empty
	 * string, a video title or an empty string, and the heading text. Index 0 of each describes
	 * the same drill.
	 */
	String[] ImageVideoUrlId, VideoTittleName, TopBarString;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three views looked up below must exist in practice_drills. findViewById returns null
        // for a missing id, and the calls on that view would then throw.
        setContentView(R.layout.practice_drills);
        drills_label = (TextView) findViewById(R.id.drills_label);
        back_btn = (Button) findViewById(R.id.back_btn);
        lv= (ListView)findViewById(R.id.drills_listview);
        // basicsBackBtnClicked is set by a field initializer, which runs when the activity object
        // is constructed, so it is already non-null here even though it is declared after
        // onCreate.
        back_btn.setOnClickListener(basicsBackBtnClicked);
        // getExtras returns null when the launching Intent has no extras, and the next line would
        // then throw a NullPointerException, so launchers must always put CLICKED_POSITION.
        extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so extras without CLICKED_POSITION open the
        // first category instead of failing. For example, extras holding only some other key still
        // show the distance drills.
        ListclickedPosition = extras.getInt("CLICKED_POSITION");
        // Only one branch runs, so exactly one heading, one row array and one listener are
        // installed per creation. For example, a value of 2 shows the push and slice heading with
        // four handled rows.
        if(ListclickedPosition==0){        	
        	
        	drills_label.setText("MORE DISTANCE DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.more_distance_drills);        	
        	// Here this is the activity itself, because the call is outside the anonymous
        	// listener.
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			
			// position is the ListView row index. Each case hard-codes its drill, so reordering or
			// inserting items in more_distance_drills changes which label opens which drill. With
			// no default branch, rows past the last case fall through the switch and do nothing.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					
					case 0:
						myImageList=new int[]{R.drawable.whoosh_drill};
						// SwingFaultSubActivity.this is needed because a bare this inside the
						// anonymous listener would refer to the listener, not to a Context.
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"\"Whoosh\" Drill"};
						// This drill has no video, so both video arrays carry an empty string at
						// index 0, unlike case 1, which names an mp4 file.
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						// A new Bundle is built for each tap and replaces the incoming extras held
						// in the same field. All six keys are written every time, so each request
						// carries a complete set no matter which drill was tapped before.
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						// BackBtnText differs per category (MoreDis here), while FAVTYPE is
						// Swing_Fault for every drill in this file.
						extras.putString("BackBtnText", "MoreDis");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						// startActivity opens the detail screen without finishing this one, and no
						// result is requested back.
						startActivity(intent);
						// Without this break, control would fall into case 1, overwrite every
						// field and start a second activity for the same tap.
						break;
					
					case 1:
						myImageList=new int[]{R.drawable.coil_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"COIL DRILL"};
						// Here the video title repeats the heading text, whereas case 0 leaves the
						// title empty.
						ImageVideoUrlId=new String[]{"COIL_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"COIL DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "MoreDis");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==1){        	
        	
        	// Category 1 has three handled rows: rows 0 and 2 show only an image, and row 1 adds
        	// HOOK_TEE_DRILL.mp4.
        	drills_label.setText("HOOK & PULL FAULT DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.hook_pullfault);        	
        	
        			lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			 
			// The same position rule as the first category applies: case numbers follow the order
			// of hook_pullfault, and all three rows send the back label Hook&pull.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					
					case 0:
						myImageList=new int[]{R.drawable.hook_left_toe_back};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Hook: Left Toe Back"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Hook&pull");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					
					case 1:
						myImageList=new int[]{R.drawable.hook_tee_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"HOOK TEE DRILL"};
						ImageVideoUrlId=new String[]{"HOOK_TEE_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"HOOK TEE DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Hook&pull");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					// Last handled row of this category; a fourth entry in the resource array
					// would open nothing when tapped.
					case 2:
						myImageList=new int[]{R.drawable.pull_9to3_clock_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Pull: 9 to 3 O@Clock Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Hook&pull");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==2){        	
        	
        	// Category 2 is one of two categories with four handled rows; videos are sent for rows
        	// 1 and 3 only.
        	drills_label.setText("PUSH & SLICE FAULT DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.push_slice_fault);        	
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			// Every row in this listener sends Push&Slice as its back label, and the case numbers
			// must stay aligned with push_slice_fault.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					case 0:
						myImageList=new int[]{R.drawable.push_release_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Push: Release Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Push&Slice");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 1:
						myImageList=new int[]{R.drawable.slice_tee_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"SLICE TEE DRILL"};
						ImageVideoUrlId=new String[]{"SLICE_TEE_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"SLICE TEE DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Push&Slice");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 2:
						myImageList=new int[]{R.drawable.slice_back_to_target};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Slice: Back to Target"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Push&Slice");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					// Case 3 sends RIGHT_FOOT_BACK_DRILL.mp4 as its video file, and the title and
					// heading are the same words without the extension.
					case 3:
						myImageList=new int[]{R.drawable.right_foot_back_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"RIGHT FOOT BACK DRILL"};
						ImageVideoUrlId=new String[]{"RIGHT_FOOT_BACK_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"RIGHT FOOT BACK DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Push&Slice");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==3){        	
        	
        	// Category 3 has two rows. Here row 0 carries the video while row 1 shows only an
        	// image, the reverse of categories 0 and 1.
        	drills_label.setText("FAT/HEAVY FAULT DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.fat_heavy_fault);        	
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			 
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					// BALL_UNDER_RIGHT_FOOT_DRILL.mp4 goes into ImageVideoUrlId, and its title
					// matches the heading text.
					case 0:
						myImageList=new int[]{R.drawable.ball_under_right_foot_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"BALL UNDER RIGHT FOOT DRILL"};
						ImageVideoUrlId=new String[]{"BALL_UNDER_RIGHT_FOOT_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"BALL UNDER RIGHT FOOT DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Fat/Heavy");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					// The image-only row of this category sends empty strings for both the video
					// name and the video title.
					case 1:
						myImageList=new int[]{R.drawable.right_leg_back_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Right Leg Back Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Fat/Heavy");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==4){        	
        	
        	// Category 4 has the same shape as category 3: two rows, the first with a video,
        	// FEET_TOGETHER_DRILL.mp4, and the back label Thin/Pop for both.
        	drills_label.setText("THIN/POP-UP FAULT DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.thin_popup_fault);        	
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			 
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					case 0:
						myImageList=new int[]{R.drawable.feet_together_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"FEET TOGETHER DRILL"};
						ImageVideoUrlId=new String[]{"FEET_TOGETHER_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"FEET TOGETHER DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Thin/Pop");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 1:
						myImageList=new int[]{R.drawable.pop_up_tee_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Pop Up: Tee Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Thin/Pop");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==5){        	
        	
        	// Category 5 has three rows and none has a video, so every case sends empty strings in
        	// both video arrays and Left/Arm as the back label.
        	drills_label.setText("LEFT ARM COLLAPSE DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.left_arm_collapse_drill);        	
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			 
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Case numbers here must follow the order of left_arm_collapse_drill; any
					// fourth row would be ignored.
					switch(position){
					case 0:
						myImageList=new int[]{R.drawable.left_arm_release_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Left Arm Release"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Left/Arm");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 1:
						myImageList=new int[]{R.drawable.relese_synchronization};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Release Synchronization"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Left/Arm");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 2:
						myImageList=new int[]{R.drawable.release_to_target};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Release to Target"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Left/Arm");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }else if(ListclickedPosition==6){        	
        	
        	// Category 6 has four rows; only row 2 sends a video, BASEBALL_DRILL.mp4, and every
        	// row uses the back label WeightT.
        	drills_label.setText("WEIGHT TRANSFER FAULT DRILLS");        	
        	BASICS_ITEMS = getResources().getStringArray(R.array.weight_transfer_fault);        	
        	lv.setAdapter(new BasicsArrayAdapter(this,BASICS_ITEMS));
			 
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					switch(position){
					case 0:
						myImageList=new int[]{R.drawable.weight_shift_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Weight Shift Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "WeightT");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 1:
						myImageList=new int[]{R.drawable.foot_tap_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Foot Tap Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "WeightT");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					case 2:
						// The only row in this category that sends a video; its title and heading
						// are both BASEBALL DRILL.
						myImageList=new int[]{R.drawable.base_ball_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"BASEBALL DRILL"};
						ImageVideoUrlId=new String[]{"BASEBALL_DRILL.mp4"};//this is video file name
						VideoTittleName=new String[]{"BASEBALL DRILL"};
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "WeightT");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					// This is the last case in the file. Because no switch has a default branch,
					// an unmatched row in any category is ignored silently.
					case 3:
						myImageList=new int[]{R.drawable.step_through_drill};
						intent = new Intent(SwingFaultSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[]{"Step Through Drill"};
						ImageVideoUrlId=new String[]{""};
						VideoTittleName=new String[]{""};					
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "WeightT");
						extras.putString("FAVTYPE", "Swing_Fault");
						intent.putExtras(extras);
						startActivity(intent);
						break;
					}
				}
			});
        }
        
	}
	/**
	 * Kept in a field so that a single listener instance exists per activity; it is created at
	 * construction, before onCreate attaches it to back_btn.
	 */
	View.OnClickListener basicsBackBtnClicked=new View.OnClickListener() {
		public void onClick(View v) {
			// finish ends only this activity and sets no result for the caller; no category state
			// needs saving, because a new launch supplies it again.
			finish();
		}
	};
	
}

/*
 * Shows a list of pre-swing preparation topics and, when one of the first three rows is tapped,
 * starts TipImageDisplay with a Bundle describing that topic. onCreate fills the practice_drills
 * layout, sets its heading, loads the row titles from the Preswingpreparray resource and wires the
 * back button to finish the activity. The tap listener builds, per row, parallel arrays of
 * drawables, top-bar titles, video file names and video titles. It sends them together with fixed
 * back-button and favourite-type strings, so all the data the next screen gets comes from this
 * switch.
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

public class PreSwing extends Activity {
	TextView drills_label;
	Button back_btn;
	ListView lv;
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.practice_drills);
		drills_label = (TextView) findViewById(R.id.drills_label);
		// RoutineSubActivity inflates the same layout and sets its own heading, so the label text
		// is chosen here in code after inflation.
		drills_label.setText("PRE-SWING PREPARATION");
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(basicsBackBtnClicked);
		lv = (ListView) findViewById(R.id.drills_listview);
		String[] PRESWING_ITEMS = getResources().getStringArray(
				R.array.Preswingpreparray);
		// The listener switches on row position, not on the title, so the order of items in
		// Preswingpreparray must match the case numbers below; reordering the resource would open
		// the wrong topic.
		lv.setAdapter(new BasicsArrayAdapter(this, PRESWING_ITEMS));
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent;
				// Only positions 0 to 2 have cases; a tap on any later row matches nothing and no
				// activity is started.
				switch (position) {
					case 0 :
						intent = new Intent(PreSwing.this, TipImageDisplay.class);
						
						// Entry i of each of the four arrays here, and of the drawable array
						// below, belongs to the same stretch, so all five hold four entries in one
						// order; keep them aligned when adding or removing a stretch.
						String[] TopBarString={"WRIST & FOREARM STRETCH","SHOULDER & NECK STRETCH","BACK & CHEST STRETCH","TRICEPS STRETCH"};
						String[] ImageVideoUrlId={"WRIST_FOREARM_STRETCH.mp4","SHOULDER_NECK_STRETCH.mp4","BACK_CHEST_STRETCH.mp4","TRICEPS_STRETCH.mp4"};
						String[] VideoTittleName={"WRIST & FOREARM STRETCH","SHOULDER & NECK STRETCH","BACK & CHEST STRETCH","TRICEPS STRETCH"};
						Bundle b=new Bundle();
						
					    b.putIntArray("ImageArray",( new int[] { R.drawable.wristfore_arm_stretch, R.drawable.shoulder_neck_stretch, R.drawable.back_chest_stretch, R.drawable.triceps_stretch}));
						b.putStringArray("TopBarString",(TopBarString));
						// Every case sends the same BackBtnText and FAVTYPE strings; only the
						// arrays change from row to row.
						b.putString("BackBtnText", "Pre-Swi");
						b.putString("FAVTYPE", "Full_Swing");
						b.putStringArray("ImageVideoUrlId",(ImageVideoUrlId));
						b.putStringArray("VideoTittleName",(VideoTittleName));
						intent.putExtras(b);
						startActivity(intent);
						break;
					case 1:
						
						intent = new Intent(PreSwing.this, TipImageDisplay.class);
						String[] TopBarString1={"HAMSTRINGS & QUADS STRETCH","HIP & LOWER BACK STRETCH"};
						String[] ImageVideoUrlId1={"HAMSTRINGS_QUADS_STRETCH.mp4","HIP_LOWER_BACK_STRETCH.mp4"};
						String[] VideoTittleName1={"HAMSTRINGS & QUADS STRETCH","HIP & LOWER BACK STRETCH"};
						Bundle b1=new Bundle();
						// Same keys as case 0 with two entries per array; the different put order
						// does not matter because a Bundle is looked up by key.
						b1.putStringArray("ImageVideoUrlId",(ImageVideoUrlId1));
						b1.putIntArray("ImageArray",( new int[] {R.drawable.hamstring_quadriceps_stretch, R.drawable.hip_lowerback_stretch}));
						b1.putStringArray("TopBarString",(TopBarString1));
						b1.putString("BackBtnText", "Pre-Swi");
						b1.putString("FAVTYPE", "Full_Swing");
						b1.putStringArray("VideoTittleName",(VideoTittleName1));
						intent.putExtras(b1);
						startActivity(intent);
						break;
					case 2:
						
						intent = new Intent(PreSwing.this, TipImageDisplay.class);
						String[] TopBarString2={"COIL & UNCOIL DRILL","POSTURE & SHOULDER TURN DRILL"};
						String[] ImageVideoUrlId2={"COIL_UNCOIL_DRILL.mp4","POSTURE_SHOULDER_TURN_DRILL.mp4"};
						String[] VideoTittleName2={"COIL & UNCOIL DRILL","POSTURE & SHOULDER TURN DRILL"};
						Bundle b2=new Bundle();
						b2.putStringArray("ImageVideoUrlId",(ImageVideoUrlId2));
						b2.putIntArray("ImageArray",( new int[] {R.drawable.coil_uncoil_drill, R.drawable.posture_shoulder_turn_drill}));
						b2.putStringArray("TopBarString",(TopBarString2));
						b2.putString("BackBtnText", "Pre-Swi");
						b2.putString("FAVTYPE", "Full_Swing");
						b2.putStringArray("VideoTittleName",(VideoTittleName2));
						intent.putExtras(b2);
						startActivity(intent);
						break;

				}

			}
		});
	}

	OnClickListener basicsBackBtnClicked = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing removes this screen, so the user returns to whichever activity started it.
			PreSwing.this.finish();
		}
	};
}

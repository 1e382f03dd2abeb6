/*
 * Shows a list of video categories and opens PracticeDrillVideo for the one tapped. The row labels
 * come from the videos_tips string array, and the tapped position alone picks which extras are
 * sent. For positions 0 to 6, StartVideoActivity puts four extras on the intent: a category label
 * under "videoType", two string arrays from resources under "practice_drill_item_name" and
 * "practice_drill_item_name_url", and a hard-coded array of upper-case titles under
 * "practice_drill_tittle_name". The back button simply finishes.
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

public class VideosActivity extends Activity {

	ListView lv;
	String[] BASICS_ITEMS;
	Button back_btn;
	TextView drills_label;
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.practice_drills);

		// The list rows come from this array, so its order has to match the case numbers in
		// StartVideoActivity; for example, row 0 sends the pre-swing set and row 6 sends the swing
		// fault set.
		BASICS_ITEMS = getResources().getStringArray(R.array.videos_tips);
		back_btn = (Button) findViewById(R.id.back_btn);
		lv = (ListView) findViewById(R.id.drills_listview);
		drills_label = (TextView) findViewById(R.id.drills_label);
		// The header text is set in code rather than taken from the layout.
		drills_label.setText("VIDEOS");

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The listeners and a new adapter are attached in onStart, so they are set again each time
		// the activity becomes visible, not only once at creation.
		back_btn.setOnClickListener(basicsBackBtnClicked);
		lv.setAdapter(new BasicsArrayAdapter(this, BASICS_ITEMS));
		lv.setOnItemClickListener(new MylistItemClickListener());
	}

	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Passes on only the tapped position; the row view and id are not used.
	 */
	public class MylistItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			StartVideoActivity(position);
		}

	}

	/**
	 * Builds the intent for one category position and starts the video screen with it.
	 */
	private void StartVideoActivity(int position) {
		Intent intent = new Intent(VideosActivity.this,
				PracticeDrillVideo.class);

		// Every case below assigns this array, and its length differs by category: 8 titles for
		// position 0, 7 for positions 1 and 6, 4 for positions 3 and 4, and 3 for positions 2 and
		// 5.
		String[] PRACTICE_DRILLS_TITTLE_NAME;
		// There is no default branch, so a position outside 0 to 6 still starts
		// PracticeDrillVideo, but with none of these extras.
		switch (position) {
		case 0:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] {
					"WRIST & FOREARM STRETCH", "SHOULDER & NECK STRETCH",
					"BACK & CHEST STRETCH", "TRICEPS STRETCH",
					"HAMSTRINGS & QUADS STRETCH", "HIP & LOWER BACK STRETCH",
					"COIL & UNCOIL DRILL", "POSTURE & SHOULDER TURN DRILL" };

			// Every case uses the same four extra keys, so only the values change between
			// categories.
			intent.putExtra("videoType", "Pre-Swing Preparation");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Pre_Swing_Prepration_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Pre_Swing_Prepration_Name_Url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 1:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] {
					"GRIP BASICS",
					"POSTURE & STANCE",
					"GOLF SHOT ALIGNMENT",
					"THE SWING PLANE",
					"THE BACKSWING",
					"THE DOWNSWING",
					"WEIGHT TRANSFER FAULTS" };

			intent.putExtra("videoType", "Full Swing Checkpoints");

			intent.putExtra(
					"practice_drill_item_name",
					getResources()
							.getStringArray(R.array.Full_Swing_Checkpoints_Name));
			intent.putExtra(
					"practice_drill_item_name_url",
					getResources()
							.getStringArray(
									R.array.Full_Swing_Checkpoints_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 2:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] { "TOP OF BACKSWING DRILL",
					"SYNCHRONIZATION DRILL", "TAKEAWAY DRILL" };

			intent.putExtra("videoType", "Backswing Drills");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Backswing_Drills_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Backswing_Drills_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 3:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] {
					"PUMP & GO DRILL", "IMPACT BAG DRILL",
					"SPLIT HANDS DRILL",
					"FINISH POSITION CHECKPOINT DRILL" };

			intent.putExtra("videoType", "Downswing Drills");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Downswing_Drills_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Downswing_Drills_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 4:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] { "CHIP SPOT DRILL",
					"BUNKER LINES DRILL", "PITCHING EXTENDED CLUB DRILL",
					"7-8-9 PITCHING DRILL" };

			intent.putExtra("videoType", "Short Game Drills");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Short_Game_Drills_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Short_Game_Drills_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 5:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] { "PUTTING LADDER DRILL",
					"PUTTING LEAPFROG DRILL", "PUTTING CIRCLE DRILL" };

			intent.putExtra("videoType", "Putting Drills");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Putting_Drills_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Putting_Drills_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;
		case 6:
			PRACTICE_DRILLS_TITTLE_NAME = new String[] {
					"COIL DRILL", "HOOK TEE DRILL", "SLICE TEE DRILL",
					"RIGHT FOOT BACK DRILL", "BALL UNDER RIGHT FOOT DRILL",
					"FEET TOGETHER DRILL", "BASEBALL DRILL" };

			intent.putExtra("videoType", "Swing Fault Drills");

			intent.putExtra("practice_drill_item_name", getResources()
					.getStringArray(R.array.Swing_Fault_Drills_Name));
			intent.putExtra("practice_drill_item_name_url", getResources()
					.getStringArray(R.array.Swing_Fault_Drills_Name_url));
			intent.putExtra("practice_drill_tittle_name",
					PRACTICE_DRILLS_TITTLE_NAME);
			break;

		}

		// This activity does not finish here, so it stays underneath the video screen, and the
		// back action returns to the list.
		startActivity(intent);

	}

}

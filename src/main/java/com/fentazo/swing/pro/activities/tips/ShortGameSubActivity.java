/*
 * Shows one of four short-game drill lists, chosen by the integer "CLICKED_POSITION" in the
 * launching intent's extras: 0 putting, 1 chipping, 2 bunker, 3 pitching. Each branch fills the
 * list from a string-array resource and installs its own click listener. That listener's switch
 * builds parallel arrays of drawable ids, top-bar titles, video file names and video titles, then
 * starts TipImageDisplay with them plus back-button text and a "FAVTYPE" of "Short_Game". The
 * array, intent and bundle fields are shared by all listeners and rebuilt on every click, and the
 * back button closes the screen.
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

public class ShortGameSubActivity extends Activity {

	TextView drills_label;
	Button back_btn;
	Bundle bundle;
	/**
	 * Read once from the launch extras. A value outside 0–3 matches no branch, so the list gets no
	 * adapter or click listener and the label keeps whatever text the layout gives it.
	 */
	int ListclickedPosition;
	ListView lv;
	String BASICS_ITEMS[];
	Intent intent;
	/**
	 * Holds the launch extras only until the position is read; each click then replaces it with a
	 * freshly built Bundle for the next screen.
	 */
	Bundle extras;
	String[] TopBarString;
	/**
	 * myImageList, TopBarString, ImageVideoUrlId and VideoTittleName are parallel: index i of each
	 * describes the same page, so within a case all four must have the same length.
	 */
	int[] myImageList;
	/**
	 * Holds an mp4 file name for pages that have a video and an empty string for pages that don't;
	 * VideoTittleName follows the same pattern.
	 */
	String[] ImageVideoUrlId;
	String[] VideoTittleName;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.practice_drills);

		// Must run after setContentView, because the findViewById calls inside it need the
		// inflated layout.
		initializationData();
	}

	private void initializationData() {

		drills_label = (TextView) findViewById(R.id.drills_label);
		back_btn = (Button) findViewById(R.id.back_btn);
		lv = (ListView) findViewById(R.id.drills_listview);

		back_btn.setOnClickListener(basicsBackBtnClicked);

		// The launching intent must carry extras, since getExtras returns null without them and
		// the next line would throw; if the bundle exists but lacks the key, getInt returns 0 and
		// the putting drills are shown.
		extras = getIntent().getExtras();
		ListclickedPosition = extras.getInt("CLICKED_POSITION");

		if (ListclickedPosition == 0) {

			drills_label.setText("PUTTING DRILLS");
			// Row i of this resource array is handled by case i of the switch below, so the order
			// of the rows and the order of the cases must match.
			BASICS_ITEMS = getResources().getStringArray(R.array.putting_drill);

			lv.setAdapter(new BasicsArrayAdapter(ShortGameSubActivity.this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// A row with no matching case, for example position 3 if the resource had four
					// rows, does nothing and starts no activity.
					switch (position) {
					case 0:
						// Putting row 0 opens two pages, "Putting Setup" and "Alignment &
						// Contact", and neither has a video entry.
						myImageList = new int[] { R.drawable.putting_setup, R.drawable.alignment_contract };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Putting Setup", "Alignment & Contact" };
						ImageVideoUrlId = new String[] {"", ""};
						VideoTittleName = new String[] { "", "" };
						// A new Bundle is built on every click, so nothing left in this field by
						// an earlier click is sent along.
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						// The back-button text names the drill family: "Putting", "Chipping",
						// "BunkerD" or "Pitching", depending on which branch built the list.
						extras.putString("BackBtnText", "Putting");
						// Every case in this activity sends "Short_Game"; SwingFaults sends
						// "Swing_Fault" under the same key to MyFavourite.
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 1:
						myImageList = new int[] { R.drawable.feel_drill, R.drawable.putting_ladder, R.drawable.putting_leapfrog, R.drawable.hit_the_board };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Feel Drill", "PUTTING LADDER DRILL", "PUTTING LEAPFROG DRILL", "Hit the Board" };
						// Four pages: only index 1 (ladder) and index 2 (leapfrog) name an mp4;
						// indices 0 and 3 are image-only, and VideoTittleName has empty strings at
						// the same indices.
						ImageVideoUrlId = new String[] {"", "PUTTING_LADDER_DRILL.mp4", "PUTTING_LEAPFROG_DRILL.mp4", ""};
						VideoTittleName = new String[] { "", "PUTTING LADDER DRILL", "PUTTING LEAPFROG DRILL",  "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Putting");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 2:
						myImageList = new int[] { R.drawable.push_drill_acuracy, R.drawable.putting_circle_drill,
								R.drawable.break_gate };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Push Drill", "PUTTING CIRCLE DRILL", "Breaking Gate" };
						// Only the middle page of three, the circle drill, has a video.
						ImageVideoUrlId = new String[] {"", "PUTTING_CIRCLE_DRILL.mp4", ""};
						VideoTittleName = new String[] { "", "PUTTING CIRCLE DRILL", "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Putting");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					}

				}
			});
		} else if (ListclickedPosition == 1) {

			drills_label.setText("CHIPPING DRILLS");
			BASICS_ITEMS = getResources().getStringArray(R.array.chipping_drill);

			lv.setAdapter(new BasicsArrayAdapter(ShortGameSubActivity.this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// Chipping handles just rows 0 and 1, so the chipping_drill array is expected
					// to have at most two rows that do something.
					switch (position) {
					case 0:
						myImageList = new int[] { R.drawable.chipping_extend_club, R.drawable.club_behind_right_foot,
								R.drawable.left_hand_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Chipping Extended Club", "Club Behind Right Foot",
								"Left Hand Only Drill" };
						ImageVideoUrlId = new String[] {"", "", ""};
						VideoTittleName = new String[] { "", "", "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Chipping");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 1:
						myImageList = new int[] { R.drawable.chipping_alley_drill,
								R.drawable.chipping_ladder_drill, R.drawable.chip_spot_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Chipping Alley Drill", "Chipping Ladder Drill",
								"CHIP SPOT DRILL" };
						// Here the video belongs to the last page, index 2, while pages 0 and 1
						// have empty entries.
						ImageVideoUrlId = new String[] {"", "", "CHIP_SPOT_DRILL.mp4"};
						VideoTittleName = new String[] { "", "", "CHIP SPOT DRILL" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Chipping");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					}

				}
			});
		} else if (ListclickedPosition == 2) {

			drills_label.setText("BUNKER DRILLS");
			BASICS_ITEMS = getResources().getStringArray(R.array.bunker_drill);

			lv.setAdapter(new BasicsArrayAdapter(ShortGameSubActivity.this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// Every bunker row opens a single page, so each array in these cases has
					// length 1.
					switch (position) {
					case 0:
						myImageList = new int[] { R.drawable.bunker_lines_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "BUNKER LINES DRILL" };
						// The only page of this row has the video BUNKER_LINES_DRILL.mp4, with its
						// title in VideoTittleName at the same index 0.
						ImageVideoUrlId = new String[] {"BUNKER_LINES_DRILL.mp4"};
						VideoTittleName = new String[] { "BUNKER LINES DRILL" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BunkerD");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 1:
						myImageList = new int[] { R.drawable.splash_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Splash Drill" };
						ImageVideoUrlId = new String[] {""};
						VideoTittleName = new String[] { "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BunkerD");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 2:
						myImageList = new int[] { R.drawable.tee_in_sand_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "Tee in Sand Drill" };
						ImageVideoUrlId = new String[] {""};
						VideoTittleName = new String[] { "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "BunkerD");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					}

				}
			});
		} else if (ListclickedPosition == 3) {

			drills_label.setText("PITCHING DRILLS");
			BASICS_ITEMS = getResources().getStringArray(R.array.pitching_drill);

			lv.setAdapter(new BasicsArrayAdapter(ShortGameSubActivity.this, BASICS_ITEMS));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// Pitching handles rows 0 and 1; any other row is ignored.
					switch (position) {
					case 0:
						myImageList = new int[] { R.drawable.pitching_extend_club, R.drawable.crisp_contract_drill,
								R.drawable.right_hand_only_drill };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "PITCHING EXTENDED CLUB DRILL", "Crisp Contact",  "Right Hand Only" };
						// Three pages: only the first has a video, and its title is repeated in
						// both TopBarString and VideoTittleName.
						ImageVideoUrlId = new String[] {"PITCHING_EXTENDED_CLUB_DRILL.mp4", "", ""};
						VideoTittleName = new String[] { "PITCHING EXTENDED CLUB DRILL", "", "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Pitching");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					case 1:
						myImageList = new int[] { R.drawable.pitchingdrill, R.drawable.pitch_to_target };
						intent = new Intent(ShortGameSubActivity.this, TipImageDisplay.class);
						TopBarString = new String[] { "7-8-9 PITCHING DRILL", "Pitch to Target Drill" };
						// Two pages: page 0 plays 7_8_9_PITCHING_DRILL.mp4 and page 1 (Pitch to
						// Target) has none.
						ImageVideoUrlId = new String[] {"7_8_9_PITCHING_DRILL.mp4", ""};
						VideoTittleName = new String[] { "7-8-9 PITCHING DRILL", "" };
						extras = new Bundle();
						extras.putIntArray("ImageArray", myImageList);
						extras.putStringArray("ImageVideoUrlId", ImageVideoUrlId);
						extras.putStringArray("VideoTittleName", VideoTittleName);
						extras.putStringArray("TopBarString", TopBarString);
						extras.putString("BackBtnText", "Pitching");
						extras.putString("FAVTYPE", "Short_Game");

						intent.putExtras(extras);
						startActivity(intent);
						break;

					}

				}
			});
		}

	}

	/**
	 * A field initializer runs when the object is constructed, before onCreate, so this listener
	 * already exists when initializationData registers it.
	 */
	View.OnClickListener basicsBackBtnClicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only a click coming from back_btn finishes the activity; a view with any other id
			// falls through the switch with no effect.
			switch (v.getId()) {

			case R.id.back_btn:
				finish();
				break;

			}

		}
	};

}

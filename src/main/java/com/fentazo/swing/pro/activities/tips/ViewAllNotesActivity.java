/*
 * Shows all notes in one sectioned list, with general notes first and tip notes after them; both
 * are read from the database on every resume. The add button opens GeneralNotesActivity to write a
 * new general note. A tap asks the sectioned adapter which section and item the row belongs to. A
 * general note opens UpdateDeleteGeneralNotes with its numeric ID. A tip note loads its tip record
 * by file name and opens CommonNoteAddDeleteViewActivity with the tip's data. Because the list is
 * rebuilt in onResume, changes made on those screens show up when the user returns.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.SectionedAdapter;
import com.fentazo.swing.pro.utils.CommonNotesInfo;
import com.fentazo.swing.pro.utils.FetchRecordForTip;
import com.fentazo.swing.pro.utils.GeneralNotesInfo;
import com.fentazo.swing.pro.utils.SectionItemInfo;

import java.util.ArrayList;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class ViewAllNotesActivity extends RoboActivity {
	@InjectView(R.id.addbutton)
	Button addbutton;
	@InjectView(R.id.generalnoteslist)
	ListView generalnoteslist;
	@InjectView(R.id.back_t2green)
	Button back_t2green;
	@InjectView(R.id.pointerimage_fav)
	ImageView pointerImageView;
	Bundle bundle;	
	ArrayList<Adapter> listItems;
	/**
	 * Replaced on each resume; the click listener reads this field, so a tap always resolves
	 * against the adapter currently on screen.
	 */
	SectionedAdapter sectionAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disply_notes);
		inti_view();
	}

	private void inti_view() {
		back_t2green.setOnClickListener(backButtonClickListener);
		pointerImageView.setVisibility(View.INVISIBLE);
		addbutton.setOnClickListener(addButtonClickListener);
		// The listener is attached only once. It keeps working after onResume swaps in a new
		// adapter because it reads sectionAdapter again on each tap.
		generalnoteslist
				.setOnItemClickListener(new setonListItemClickListener());

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		prepareSectionList();
		super.onResume();

	}

	private void prepareSectionList() {
		ArrayList<GeneralNotesInfo> mGeneralNotesInfos = GogiApplication.gogiDBAdapter
				.fetchGeneralNotesRecord();
		GeneralNotesAdapter mGeneralNotesAdapter = new GeneralNotesAdapter(
				this, mGeneralNotesInfos);
		ArrayList<CommonNotesInfo> mCommonNotesInfos = GogiApplication.gogiDBAdapter
				.fetchCommomNotesRecord();
		CommonNotesAdapter mCommonNotesAdapter = new CommonNotesAdapter(this,
				mCommonNotesInfos);
		sectionAdapter = new SectionedAdapter(this);
		// The order of the addSection calls sets the display order: GENERAL NOTES above TIP NOTES.
		sectionAdapter.addSection("GENERAL NOTES", mGeneralNotesAdapter);
		sectionAdapter.addSection("TIP NOTES", mCommonNotesAdapter);
		generalnoteslist.setAdapter(sectionAdapter);

	}

	View.OnClickListener addButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent(ViewAllNotesActivity.this,
					GeneralNotesActivity.class);
			startActivity(mIntent);

		}
	};
	View.OnClickListener backButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	};

	public class setonListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SectionItemInfo mInfo = sectionAdapter
					.getItemDetail(position);
			// The section is identified by the adapter's class name, so renaming
			// GeneralNotesAdapter would send general notes down the tip-note branch.
			if (mInfo.getClassName().contains("GeneralNotesAdapter")) {
				// For general notes the item name holds the record ID as digits, and a non-numeric
				// name throws NumberFormatException. UpdateDeleteGeneralNotes reads this value
				// back from its "ID" extra.
				int ID = Integer.parseInt(mInfo.getItemName());
				Intent mIntent = new Intent(ViewAllNotesActivity.this,
						UpdateDeleteGeneralNotes.class);
				mIntent.putExtra("ID", ID);
				startActivity(mIntent);

			} else {
				FetchRecordForTip mFetchRecordForTip = GogiApplication.gogiDBAdapter
						.fetchNotesRecordByFileName(mInfo.getItemName());
				
				Intent intent = new Intent(ViewAllNotesActivity.this,
						CommonNoteAddDeleteViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putIntArray("ImageArray",
						mFetchRecordForTip.getImageArray());
				bundle.putStringArray("headerTextArray",
						mFetchRecordForTip.getHeaderText());
				bundle.putString("FAVTYPE", mFetchRecordForTip.getCategoryName());
				bundle.putString("BackBtnText",
						mFetchRecordForTip.getBackBtnText());
				// Unlike the favourites screen, the header array goes under headerTextArray, and
				// the tip's file name is also sent as headerText.
				bundle.putString("headerText", mFetchRecordForTip.getFileName());
				bundle.putStringArray("ImageVideoUrlId",
						mFetchRecordForTip.getVideoUrlArray());
				bundle.putStringArray("VideoTittleName",mFetchRecordForTip.getVideoTittleName());
				bundle.putInt("CounterValue",mFetchRecordForTip.getFavouriteImageVideoPostion());
				// The fixed mode value 4 is sent for every tip note opened from this list.
				bundle.putInt("AddOrView", 4);
				intent.putExtras(bundle);
				// The target class's static flag is reset to false before each launch, so it
				// starts cleared every time a tip note is opened from here.
				CommonNoteAddDeleteViewActivity.isNotesDeleted=false;
				startActivity(intent);
			}

		}

	}

}

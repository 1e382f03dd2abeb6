/*
 * Lists the favourites stored for one category and opens a chosen favourite in TipImageDisplay.
 * onCreate reads the category from the "FAVTYPE" extra. Each onResume queries the database for
 * that category, shows a message when nothing is stored, and installs a new list adapter and click
 * listener. A row click loads the full record by the row's file name and hands its arrays and
 * values to TipImageDisplay in one Bundle, while the back button just finishes the activity.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.utils.FavouriteRecords;
import com.fentazo.swing.pro.utils.FetchRecordForTip;

import java.util.ArrayList;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class MyFavourite extends RoboActivity implements View.OnClickListener {
	/**
	 * RoboGuice fills these injected views once setContentView has run, so they are usable from
	 * inti_view onward.
	 */
	@InjectView(R.id.swingfavouriteList)ListView mListView;
	@InjectView(R.id.back_t2green)Button backButton;
	@InjectView(R.id.no_fav_text)TextView no_fav_text;
	private String CategoryName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t2greentips_favorites);
		inti_view();
	}

	private void inti_view() {
		backButton.setOnClickListener(this);
		// The empty-list message starts hidden and only onResume makes it visible.
		no_fav_text.setVisibility(View.INVISIBLE);
		// getExtras() is dereferenced directly, so the launching intent must carry extras with the
		// "FAVTYPE" category; the value is kept for the query in onResume.
		CategoryName=getIntent().getExtras().getString("FAVTYPE");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * This method is used for loding favourite files than show to the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not once in onCreate, so the list is rebuilt from the database
		// each time the user returns to this screen.
		ArrayList<FavouriteRecords> mArrayList = GogiApplication.gogiDBAdapter.fetchCommomFavouriteRecord(CategoryName);
		if(mArrayList.size()==0){
			no_fav_text.setVisibility(View.VISIBLE);
			no_fav_text.setText("You have not added any favorite drills");
		}
		// Each resume replaces the previous adapter and listener with new ones built from the
		// fresh query.
		mListView.setAdapter(new FavouriteListAdapter(this, mArrayList));
		mListView.setOnItemClickListener(new setonListItemClickListener());
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here closes the
		// screen.
		finish();
	}
	
	/**
	 * Turns a tapped favourite into a TipImageDisplay launch, with the record fetched from the
	 * database at click time.
	 */
	public class setonListItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	//getting the selected file name...
        	String fileName= (String) parent.getAdapter().getItem(position);
        	//selecting the favourite file and passing its data to TipImageDisplay to view the page
        	FetchRecordForTip mFetchRecordForTip = GogiApplication.gogiDBAdapter.fetchFavouriteRecordByFileName(fileName);
        	Intent intent = new Intent(MyFavourite.this, TipImageDisplay.class);
        	Bundle bundle = new Bundle();
        	// The same video URL array is sent under both "videoUrl" and "ImageVideoUrlId".
        	bundle.putIntArray("ImageArray", mFetchRecordForTip.getImageArray());
        	bundle.putStringArray("TopBarString", mFetchRecordForTip.getHeaderText());
        	bundle.putStringArray("videoUrl", mFetchRecordForTip.getVideoUrlArray());
        	bundle.putString("FAVTYPE", mFetchRecordForTip.getCategoryName());
        	bundle.putString("BackBtnText", mFetchRecordForTip.getBackBtnText());
        	// "CounterValue" carries the record's stored image/video position.
        	bundle.putInt("CounterValue", mFetchRecordForTip.getFavouriteImageVideoPostion());
        	bundle.putStringArray("ImageVideoUrlId", mFetchRecordForTip.getVideoUrlArray());
        	bundle.putStringArray("VideoTittleName",mFetchRecordForTip.getVideoTittleName());
        	intent.putExtras(bundle);
        	MyFavourite.this.startActivity(intent);
        }
	}

}

/*
 * Lists the user's favourite tips from the database and opens the tip display for one of them. The
 * list is rebuilt in onResume on every return, and when there are no favourites a fixed message is
 * shown. A tap looks up the full favourite record by file name. It then passes the record's
 * images, header text, category, back button label, start position, video URLs and video titles to
 * TipImageDisplay in one bundle.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ViewAllFavouriteActivity extends RoboActivity {
	@InjectView(R.id.back_t2green)
	Button backButton;
	@InjectView(R.id.swingfavouriteList)
	ListView mListView;
	@InjectView(R.id.no_fav_text)
	TextView no_fav_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t2greentips_favorites);
		// The message starts hidden, and only onResume makes it visible, when no favourites are
		// found.
		no_fav_text.setVisibility(View.INVISIBLE);
		inti_view();
	}

	private void inti_view() {

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		ArrayList<FavouriteRecords> mArrayList = GogiApplication.gogiDBAdapter
				.fetchCommomFavouriteRecord();
		// With zero records the message is shown, and the empty adapter is still set below.
		if (mArrayList.size() == 0) {
			no_fav_text.setVisibility(View.VISIBLE);
			no_fav_text.setText("You have not added any favorite drills");
		}
		// A new adapter and listener are set on each resume, so favourites added or removed
		// elsewhere appear when the user comes back.
		mListView.setAdapter(new FavouriteListAdapter(this, mArrayList));
		mListView.setOnItemClickListener(new setonListItemClickListener());
		super.onResume();

	}

	public class setonListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The adapter item is expected to be the tip's file name as a String; any other type
			// would throw ClassCastException at this cast.
			String fileName = (String) parent.getAdapter()
					.getItem(position);
			FetchRecordForTip mFetchRecordForTip = GogiApplication.gogiDBAdapter
					.fetchFavouriteRecordByFileName(fileName);
			Intent intent = new Intent(ViewAllFavouriteActivity.this,
					TipImageDisplay.class);
			Bundle bundle = new Bundle();
			bundle.putIntArray("ImageArray",
					mFetchRecordForTip.getImageArray());
			bundle.putStringArray("TopBarString",
					mFetchRecordForTip.getHeaderText());
			bundle.putString("FAVTYPE", mFetchRecordForTip.getCategoryName());
			bundle.putString("BackBtnText",
					mFetchRecordForTip.getBackBtnText());
			// The saved position inside the tip is sent as CounterValue and also logged at the
			// highest log priority.
			bundle.putInt("CounterValue",
					mFetchRecordForTip.getFavouriteImageVideoPostion());
			Log.println(Log.ASSERT,"Counter Value Favorite",mFetchRecordForTip.getFavouriteImageVideoPostion()+"");
			bundle.putStringArray("ImageVideoUrlId",
					mFetchRecordForTip.getVideoUrlArray());
			bundle.putStringArray("VideoTittleName",
					mFetchRecordForTip.getVideoTittleName());
			intent.putExtras(bundle);
			startActivity(intent);
			

		}

	}

}

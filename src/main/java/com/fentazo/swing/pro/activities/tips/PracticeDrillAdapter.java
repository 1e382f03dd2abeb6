/*
 * Supplies one list row per drill name, each a FitnessExercisesListView showing the name and an
 * icon chosen from a map of DrillVideoRecord keyed by title name. The name array and title array
 * are parallel: index i of each describes the same drill, so the title array must be at least as
 * long as the name array. getItem and getItemId both return the position, not a drill. The map is
 * stored by reference, so records the caller adds later affect the next redraw.
 */
package com.fentazo.swing.pro.activities.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.customviews.FitnessExercisesListView;
import com.fentazo.swing.pro.utils.DrillVideoRecord;
import com.fentazo.swing.pro.utils.Utility;

import java.util.HashMap;

public class PracticeDrillAdapter extends BaseAdapter{
	/**
	 * Empty until the constructor replaces it; its length sets the row count.
	 */
	private String[] PRACTICE_DRILLS={};
	private String BASE_URL=Utility.SERVER_URL + "/fileservicenew/uploadedfile/LearningCenter/";
	private String[] PRACTICE_DRILLS_TITTLE_NAME={};
	/**
	 * Keyed by drill title; a record with file status above zero gets the icon20 row image.
	 */
	private HashMap<String, DrillVideoRecord> mHashMap;

	private LayoutInflater inflater;
	private Context context;

	static public class ViewHolder {
		public FitnessExercisesListView mFitnessExercisesListView;
		/**
		 * Set only when a row is first inflated, so a recycled row keeps the position it was built
		 * for.
		 */
		public int position;
	}

	public PracticeDrillAdapter(Context context, String[] itemName, String[] PRACTICE_DRILLS_TITTLE_NAME, HashMap<String, DrillVideoRecord> mHashMap) {
		this.PRACTICE_DRILLS = itemName;
		this.PRACTICE_DRILLS_TITTLE_NAME = PRACTICE_DRILLS_TITTLE_NAME;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mHashMap = mHashMap;
	}

	@Override
	public int getCount() {
		// For example, three names give three rows, and getView reads indexes 0 to 2 of both
		// arrays.
		return PRACTICE_DRILLS.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			// Inflated with a null parent, and the holder is stored as the tag so later calls
			// reuse the found child view instead of searching again.
			convertView = inflater.inflate(R.layout.downloadlist, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mFitnessExercisesListView = (FitnessExercisesListView) convertView.findViewById(R.id.progressBarWithText);
			mViewHolder.position = position;
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// icon20 marks rows whose record has a file status above zero, and every other row shows
		// download_icon1, since a recycled row keeps the icon of its last drill.
		if(mHashMap.containsKey(PRACTICE_DRILLS_TITTLE_NAME[position])&&(mHashMap.get(PRACTICE_DRILLS_TITTLE_NAME[position]).getFile_Status())>0){
			mViewHolder.mFitnessExercisesListView.setDownLoadimage(R.drawable.icon20);
		}else{
			mViewHolder.mFitnessExercisesListView.setDownLoadimage(R.drawable.download_icon1);
		}
		// Text is set on every call because a recycled row still shows the name of its last drill.
		mViewHolder.mFitnessExercisesListView.setText(PRACTICE_DRILLS[position]);
		return convertView;
	}
}

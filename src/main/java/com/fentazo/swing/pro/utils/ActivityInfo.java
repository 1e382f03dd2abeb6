package com.fentazo.swing.pro.utils;

import java.util.ArrayList;

/**
 * This class is used to provide a common interface to deal with activity stack.
 * 
 */
public class ActivityInfo {

	/**
	 * The list index is the record's name; a name with no record holds null.
	 */
	ArrayList<ActivityRecord> arrayList=new ArrayList<ActivityRecord>();

	public static final int FROM_TIP_IMAGE_DISPLAY=0;
	public static final int FROM_VIEW_ALL_NOTE=1; 
	
	/**
	 * Gets the Activity record at the given index.
	 * 
	 * @param name
	 * @return
	 */
	public ActivityRecord getActivityRecord(int name){
		return arrayList.get(name);
	}
	
	/**
	 * Sets the Activity by passing the record.
	 * 
	 * @param activityRecord
	 */
	public void setActivityRecord(ActivityRecord activityRecord){
		// The list grows with nulls up to the record's name, and the record replaces any record
		// of the same name.
		while (arrayList.size() <= activityRecord.getName())
			arrayList.add(null);
		arrayList.set(activityRecord.getName(), activityRecord);
	}
	
	/**
	 * Removes the Activity.
	 * 
	 * @param name
	 */
	public void removeActivityRecord(int name){
		// The slot is cleared, not removed, so later records keep their names as positions.
		arrayList.set(name, null);
		
	}
	
	/**
	 * Finishes the Activity held by the activity record.
	 * 
	 * @param activityRecord
	 */
	public void finishThisActivity(ActivityRecord activityRecord){
		activityRecord.getActivity().finish();
	}
}

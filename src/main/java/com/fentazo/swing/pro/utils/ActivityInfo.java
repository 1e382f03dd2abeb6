package com.fentazo.swing.pro.utils;

import java.util.ArrayList;

/**
 * This class is used to provide a common interface to deal with activity stack.
 * 
 */
public class ActivityInfo {

	/**
	 * The list index is the record's name, so the order of insertion matters.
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
		// add inserts at the record's name and shifts later records right. It throws
		// IndexOutOfBoundsException when the name is greater than the current size.
		arrayList.add(activityRecord.getName(), activityRecord);
	}
	
	/**
	 * Removes the Activity.
	 * 
	 * @param name
	 */
	public void removeActivityRecord(int name){
		// Removing shifts every later record one index left, so the names of those records no
		// longer match their positions.
		arrayList.remove(name);
		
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

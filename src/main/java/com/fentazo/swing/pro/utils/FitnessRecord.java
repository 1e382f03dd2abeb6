/*
 * Holds per-row state for one fitness video in the shared map: the row view and its position, file
 * name, title, path, status and progress, plus the task downloading it. FitnessFileDownloader
 * writes status and path when a download ends, and reads the task's state to decide whether other
 * downloads are still in flight.
 */
package com.fentazo.swing.pro.utils;

import android.os.AsyncTask;

import com.fentazo.swing.pro.customviews.FitnessExercisesListView;

public class FitnessRecord {

	private FitnessExercisesListView mListItemView;
	private int listItempostion;
	private String File_Name;
	/**
	 * Set by FitnessFileDownloader to the download directory, not the full .mp4 path.
	 */
	private String File_Path;
	private String Video_Tittle;
	/**
	 * 1 after a finished download and 0 after a failed or cancelled one, as set by
	 * FitnessFileDownloader.
	 */
	private long File_Status;
	private int File_Progress;
	/**
	 * May be null; FitnessFileDownloader skips entries with no task when checking for active
	 * downloads.
	 */
	private AsyncTask<String, Integer, Long> mDownloader;

	public FitnessExercisesListView getmListItemView() {
		return mListItemView;
	}

	public void setmListItemView(FitnessExercisesListView mListItemView) {
		this.mListItemView = mListItemView;
	}

	public AsyncTask<String, Integer, Long> getmDownloader() {
		return mDownloader;
	}

	public void setmDownloader(AsyncTask<String, Integer, Long> mDownloader) {
		this.mDownloader = mDownloader;
	}

	public int getListItempostion() {
		return listItempostion;
	}

	public void setListItempostion(int listItempostion) {
		this.listItempostion = listItempostion;
	}

	public String getFile_Name() {
		return File_Name;
	}

	public void setFile_Name(String file_Name) {
		File_Name = file_Name;
	}

	public String getFile_Path() {
		return File_Path;
	}

	public void setFile_Path(String file_Path) {
		File_Path = file_Path;
	}

	public String getVideo_Tittle() {
		return Video_Tittle;
	}

	public void setVideo_Tittle(String video_Tittle) {
		Video_Tittle = video_Tittle;
	}



	public long getFile_Status() {
		return File_Status;
	}

	public void setFile_Status(long file_Status) {
		File_Status = file_Status;
	}

	public int getFile_Progress() {
		return File_Progress;
	}

	public void setFile_Progress(int file_Progress) {
		File_Progress = file_Progress;
	}

	

	

}

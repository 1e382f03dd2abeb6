/*
 * Holds one drill video's title, file name, path and download status and progress, together with
 * the list item view and downloader task tied to it. Every member is a plain stored field with a
 * getter and setter, with no checks or derived values.
 */
package com.fentazo.swing.pro.utils;

import android.os.AsyncTask;

import com.fentazo.swing.pro.customviews.FitnessExercisesListView;

public class DrillVideoRecord {

	private String Video_Tittle;
	private String File_Name;
	private String File_Path;
	private long File_Status;
	private int File_Progress;

	/**
	 * Only the view reference is stored, so the record keeps pointing at the same view object
	 * until setmListItemView replaces it.
	 */
	private FitnessExercisesListView mListItemView;

	public FitnessExercisesListView getmListItemView() {
		return mListItemView;
	}

	public void setmListItemView(FitnessExercisesListView mListItemView) {
		this.mListItemView = mListItemView;
	}

	private int listItempostion;

	/**
	 * Same task shape as in CommonTipsRecord, with String inputs, Integer progress and a Long
	 * result; null until set.
	 */
	private AsyncTask<String, Integer, Long> mDownloader;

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

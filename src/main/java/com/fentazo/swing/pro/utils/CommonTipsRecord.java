/*
 * Holds one tip lesson's category path, video file name and location, and download state as plain
 * fields with getters and setters. Nothing here checks or derives values, so callers keep the
 * fields consistent with each other. A record can carry its own downloader task, so the task, its
 * status and its progress stay alongside the record's list position.
 */
package com.fentazo.swing.pro.utils;

import android.os.AsyncTask;

public class CommonTipsRecord {

	private String MainCategoryName;
	private String CategoryName;
	private String SubCategories;
	private String LessonName;
	private String File_Name;
	private String File_Path;
	private String Video_ID;
	private int listItempostion;


	/**
	 * Kept as long, the same type as the downloader task's result, while File_Progress is an int
	 * like the task's progress values; both read 0 until set.
	 */
	private long File_Status;
	private int File_Progress;

	/**
	 * Null until setmDownloader is called; the record only stores the task reference and never
	 * starts or cancels it.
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

	public String getMainCategoryName() {
		return MainCategoryName;
	}

	public void setMainCategoryName(String mainCategoryName) {
		MainCategoryName = mainCategoryName;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getSubCategories() {
		return SubCategories;
	}

	public void setSubCategories(String subCategories) {
		SubCategories = subCategories;
	}

	public String getLessonName() {
		return LessonName;
	}

	public void setLessonName(String lessonName) {
		LessonName = lessonName;
	}

	public void setVideo_ID(String video_ID) {
		Video_ID = video_ID;
	}

	public String getVideo_ID() {
		return Video_ID;
	}

}

/*
 * Holds what a tip screen is given: back button text, category, file name, favourite position, and
 * arrays of headers, images, video urls and titles, all stored and returned unchanged through
 * getters and setters.
 */
package com.fentazo.swing.pro.utils;

/**
 * This class is used to hold and fetch the record for tip.
 * 
 */
public class FetchRecordForTip {

	String BackBtnText;

	String CategoryName;

	int FavouriteImageVideoPostion;
	String FileName;

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	/**
	 * The array setters keep the caller's array reference and the getters return that same array,
	 * so an element written through either side is seen by both; all four arrays are null until
	 * set.
	 */
	String HeaderText[];
	int imageArray[];
	String videoUrlArray[];
	String[] VideoTittleName;

	public String[] getHeaderText() {
		return HeaderText;
	}

	public void setHeaderText(String[] headerText) {
		HeaderText = headerText;
	}

	public int[] getImageArray() {
		return imageArray;
	}

	public void setImageArray(int[] imageArray) {
		this.imageArray = imageArray;
	}

	public String[] getVideoUrlArray() {
		return videoUrlArray;
	}

	public void setVideoUrlArray(String[] videoUrlArray) {
		this.videoUrlArray = videoUrlArray;
	}

	public String getBackBtnText() {
		return BackBtnText;
	}

	public void setBackBtnText(String backBtnText) {
		BackBtnText = backBtnText;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public int getFavouriteImageVideoPostion() {
		return FavouriteImageVideoPostion;
	}

	public void setFavouriteImageVideoPostion(int favouriteImageVideoPostion) {
		FavouriteImageVideoPostion = favouriteImageVideoPostion;
	}

	public String[] getVideoTittleName() {
		return VideoTittleName;
	}

	public void setVideoTittleName(String[] videoTittleName) {
		VideoTittleName = videoTittleName;
	}

}

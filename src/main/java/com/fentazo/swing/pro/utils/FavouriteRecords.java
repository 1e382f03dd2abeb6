/*
 * Holds one favourites list entry: image array id, image/video url id, position, category name and
 * file name, each as a plain field with a getter and setter.
 */
package com.fentazo.swing.pro.utils;

/**
 * This class is responsible for getting and storing Favorite List Records
 * 
 * 
 */
public class FavouriteRecords {

	private int ImageArrayId;

	private int ImageVideoUrlId;

	/**
	 * Int fields start at 0 and strings at null, so an entry that was never filled in reads as
	 * position 0 rather than as missing.
	 */
	private int FavouriteImageVideoPostion;
	private String CategoryName;

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getImageArrayId() {
		return ImageArrayId;
	}

	public void setImageArrayId(int imageArrayId) {
		ImageArrayId = imageArrayId;
	}

	public int getImageVideoUrlId() {
		return ImageVideoUrlId;
	}

	public void setImageVideoUrlId(int imageVideoUrlId) {
		ImageVideoUrlId = imageVideoUrlId;
	}

	public int getFavouriteImageVideoPostion() {
		return FavouriteImageVideoPostion;
	}

	public void setFavouriteImageVideoPostion(int favouriteImageVideoPostion) {
		FavouriteImageVideoPostion = favouriteImageVideoPostion;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

}

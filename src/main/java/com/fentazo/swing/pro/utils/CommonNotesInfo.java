package com.fentazo.swing.pro.utils;

/**
 * This class is responsible for getting and storing common notes information for
 * Gen/Pro  (Image,Video)
 * 
 * 
 */
public class CommonNotesInfo {

	/**
	 * These fields are package-private, so classes in this package may read or set them without
	 * the accessors. Unset ints read as 0 and unset strings as null.
	 */
	int ImageArrayId;
	String fileName;
	int ImageVideoUrlId;
	String dateNotes;

	/**
	 * This position is stored as given, and nothing here checks it against any list.
	 */
	int FavouriteImageVideoPostion;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Gets the Id of the Image on basis of array element.
	 * 
	 * @return ImageArrayId
	 */
	public int getImageArrayId() {
		return ImageArrayId;
	}

	/**
	 * Sets the Id of the Image on basis of array element.
	 * 
	 * @param imageArrayId
	 */
	public void setImageArrayId(int imageArrayId) {
		ImageArrayId = imageArrayId;
	}

	/**
	 * Gets the Id of the Image/Video Url.
	 * 
	 * @return ImageVideoUrlId
	 */
	public int getImageVideoUrlId() {
		return ImageVideoUrlId;
	}

	/**
	 * Sets the Id of the Image/Video Url.
	 * 
	 * @param imageVideoUrlId
	 */
	public void setImageVideoUrlId(int imageVideoUrlId) {
		ImageVideoUrlId = imageVideoUrlId;
	}

	/**
	 * Gets the favorite Image/Video Url Position.
	 * 
	 * @return FavouriteImageVideoPostion
	 */
	public int getFavouriteImageVideoPostion() {
		return FavouriteImageVideoPostion;
	}

	/**
	 * Sets the favorite Image/Video Url Position.
	 * 
	 * @param favouriteImageVideoPostion
	 */
	public void setFavouriteImageVideoPostion(int favouriteImageVideoPostion) {
		FavouriteImageVideoPostion = favouriteImageVideoPostion;
	}

	/**
	 * Gets the note's date.
	 * 
	 * @return dateNotes
	 */
	public String getDateNotes() {
		return dateNotes;
	}

	/**
	 * Sets the note's date.
	 * 
	 * @param dateNotes
	 */
	public void setDateNotes(String dateNotes) {
		this.dateNotes = dateNotes;
	}

}

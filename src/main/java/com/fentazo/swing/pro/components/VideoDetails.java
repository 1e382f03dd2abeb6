/*
 * Holds one saved swing's details together with a single drawn shape, mirroring one SWING_VIDEOS
 * row. shapeType decides how shapeProperties is read, and shape_color and timestamp go with that
 * shape. The class is Serializable, but the thumbnail is left out of the serialized form.
 */
package com.fentazo.swing.pro.components;

import java.io.Serializable;
import java.util.List;

import android.graphics.Bitmap;

/**
 * A saved swing or one of its shapes. A line's properties are startX, startY, stopX, stopY; a
 * circle's are centerX, centerY, radius.
 */
public class VideoDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileDate;
	private String filePath;
	private String userName;
	private String clubName;
	private String camerAngle;
	private String notes;
	private String shapeType;
	private double timestamp;
	private int shape_color;
	/**
	 * The values are read by position, not by name: 4 values for a line and 3 for a circle.
	 * GogiDBAdapter.putShape reads its list in the same order.
	 */
	private List<Float> shapeProperties;
	// Bitmap is not Serializable.
	private transient Bitmap thumbImage;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getCamerAngle() {
		return camerAngle;
	}

	public void setCamerAngle(String camerAngle) {
		this.camerAngle = camerAngle;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getShapeType() {
		return shapeType;
	}

	public void setShapeType(String shapeType) {
		this.shapeType = shapeType;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public int getShape_color() {
		return shape_color;
	}

	public void setShape_color(int shape_color) {
		this.shape_color = shape_color;
	}

	public List<Float> getShapeProperties() {
		return shapeProperties;
	}

	public void setShapeProperties(List<Float> shapeProperties) {
		// The caller's list is stored itself, not copied, so later changes the caller makes to it
		// show here.
		this.shapeProperties = shapeProperties;
	}

	/**
	 * This is null after deserialization because the field is transient, so it must be set again
	 * before a thumbnail can be shown.
	 */
	public Bitmap getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(Bitmap thumbImage) {
		this.thumbImage = thumbImage;
	}
}

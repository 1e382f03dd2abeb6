/*
 * Plain holder with a getter and a setter for each field and no checks, so any value, null
 * included, is stored and returned as given; the date is kept as text, not parsed.
 */
package com.fentazo.swing.pro.utils;

/**
 * One row of GENERAL_NOTES: ID, title, note text and NotesDate.
 */
public class GeneralNotesInfo {

	private int ID;
	private String tittle;
	private String notes;
	private String date;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}

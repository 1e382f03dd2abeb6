/*
 * Holds a service reply parsed from a BaseEntity element. The IceSoap library fills each field
 * from the child element named in its annotation, and the getters only read those values.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//BaseEntity")
public class ShareMedia {

	@XMLField("Status")
	boolean Status;

	@XMLField("ErrorCode")
	int ErrorCode;
	@XMLField("ErrorMessage")
	String ErrorMessage;

	@XMLField("UserID")
	int UserID;

	@XMLField("isAdmin")
	boolean isAdmin;

	@XMLField("isPro")
	boolean isPro;
	/**
	 * ReturnValue is kept as text here, while UserUpdateReturn reads the same element as an int.
	 */
	@XMLField("ReturnValue")
	String ReturnValue;

	public boolean isStatus() {
		return Status;
	}

	public int getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public int getUserID() {
		return UserID;
	}

	public String getReturnValue() {
		return ReturnValue;
	}

	public boolean isAdmin() {
		return isAdmin;
	}

	public boolean isPro() {
		return isPro;
	}


}

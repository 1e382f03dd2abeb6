/*
 * Holds the BaseEntity reply to a registration, filled by IceSoap with a boolean Status, an int
 * ErrorCode, a text user ID and boolean role flags.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//BaseEntity")
public class UserRegistrationReturn {


	@XMLField("Status")
	private boolean Status;

	@XMLField("ErrorCode")
	private int ErrorCode;
	
	/**
	 * The lower-case field still binds to the ErrorMessage element, because the annotation sets
	 * the mapping, not the field name.
	 */
	@XMLField("ErrorMessage")
	private String errorMessage;

	@XMLField("UserID")
	private String UserID;

	@XMLField("isAdmin")
	private boolean isAdmin;

	@XMLField("isPro")
	private boolean isPro;

	public boolean  isStatus() {
		return Status;
	}
	public int getErrorCode() {
		return ErrorCode;
	}
	public String getUserID() {
		return UserID;
	}
	public boolean isAdmin() {
		return isAdmin;
	}
	public boolean isPro() {
		return isPro;
	}
	public String getErrorMessage() {
		return errorMessage;
	}


}

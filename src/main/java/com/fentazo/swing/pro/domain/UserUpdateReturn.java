/*
 * Holds the BaseEntity reply to a profile update, filled by IceSoap. Unlike
 * UserRegistrationReturn, it parses both UserID and ReturnValue as ints.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//BaseEntity")
public class UserUpdateReturn {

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
	 * The lower-case field binds to the ReturnValue element through its annotation; getReturnValue
	 * returns it as an int.
	 */
	@XMLField("ReturnValue")
	int returnValue;

	public boolean  isStatus() {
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

	public boolean isAdmin() {
		return isAdmin;
	}

	public boolean isPro() {
		return isPro;
	}
	public int getReturnValue() {
		return returnValue;
	}

}

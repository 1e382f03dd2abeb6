/*
 * Holds the BaseEntity reply to a password change, filled by IceSoap. ErrorCode is parsed as an
 * int, while Status and the admin and pro flags stay as text.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//BaseEntity")
public class UserInfoChangePassword {
	@XMLField("UserID")
	private String  UserID; 
	@XMLField("Status")
	private String Status; 
	@XMLField("ErrorCode")
	private int ErrorCode;
	@XMLField("ErrorMessage")
	private String ErrorMessage;
	@XMLField("isAdmin")
	private String isAdmin;
	@XMLField("isPro")
	private String isPro;
	/**
	 * Returns Status as text, not as a boolean.
	 */
	public String  isStatus() {
		return Status;
	}
	public int getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getUserID() {
		return UserID;
	}
	public String isAdmin() {
		return isAdmin;
	}
	public String isPro() {
		return isPro;
	}

}

/*
 * Holds the UserInfo reply to a login as IceSoap parses it. Status and the admin and pro flags
 * become booleans, ErrorCode becomes an int, and the names, e-mail address and user ID stay
 * strings.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//UserInfo")
public class UserInfoLogin {

	@XMLField("Status")
	private boolean Status;
	@XMLField("ErrorCode")
	private int ErrorCode;
	@XMLField("ErrorMessage")
	private String ErrorMessage;

	@XMLField("isAdmin")
	private boolean isAdmin;

	@XMLField("isPro")
	private boolean isPro;

	@XMLField("firstName")
	private String firstName;

	@XMLField("lastName")
	private String lastName;

	@XMLField("emailAddress")
	private String emailAddress;

	/**
	 * Kept as a String here, while ShareMedia and UserUpdateReturn read UserID as an int.
	 */
	@XMLField("UserID")
	private String  UserID; 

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
	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}
}

/*
 * Holds a user's profile read from a UserInfo element: IceSoap copies each named child element
 * into its field, and the getters return them. Every field is a String, including Status,
 * ErrorCode, isAdmin and isPro, so callers compare text rather than booleans or numbers.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//UserInfo")
public class UserInfoByEmail {

	@XMLField("address")
	private String address;

	@XMLField("birthday")
	private String birthday;

	@XMLField("city")
	private String city;

	@XMLField("country")
	private String country;

	@XMLField("emailAddress")
	private String emailAddress;

	@XMLField("firstName")
	private String firstName;

	@XMLField("genderType")
	private String genderType;

	@XMLField("lastName")
	private String lastName;

	@XMLField("state")
	private String state;

	@XMLField("zipCode")
	private String zipCode;
	@XMLField("isAdmin")
	private String isAdmin;

	@XMLField("isPro")
	private String isPro;
	
	
	@XMLField("UserID")
	private String  UserID; 
	@XMLField("Status")
	private String Status; 
	@XMLField("ErrorCode")
	private String ErrorCode;

	/**
	 * Returns the raw Status text despite the "is" prefix; if the element is absent, the field
	 * stays null.
	 */
	public String  isStatus() {
		return Status;
	}
	public String  getErrorCode() {
		return ErrorCode;
	}
	public String getUserID() {
		return UserID;
	}
	/**
	 * Like isPro below, this returns text, unlike the boolean flags in UserInfoLogin.
	 */
	public String isAdmin() {
		return isAdmin;
	}
	public String isPro() {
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
	public String getBirthday() {
		return birthday;
	}

	public String getGenderType() {
		return genderType;
	}
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getState() {
		return state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCountry() {
		return country;
	}



}

/*
 * Maps one KeyValue element of a service reply to a key and value pair of strings, filled by
 * IceSoap.
 */
package com.fentazo.swing.pro.domain;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

@XMLObject("//KeyValue")
public class TeeClubs {

	@XMLField("Key")
	private String Key;
	@XMLField("Value")
	private String Value;

	public String getKey() {
		return Key;
	}

	public String getValue() {
		return Value;
	}
}

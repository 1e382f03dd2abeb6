/*
 * Builds a SOAP request body with a LogIn element holding the email and password as text children
 * named emailAddress and password.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class LoginEnvelope extends BaseEnvelope {
	public LoginEnvelope(String email, String password) {
		XMLParentNode loginNode = this.getBody().addNode(super.getT2GreenNamespace(), "LogIn");

		loginNode.addTextNode(super.getT2GreenNamespace(), "emailAddress", email);
		loginNode.addTextNode(super.getT2GreenNamespace(), "password", password);
	}
}

package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class LoginEnvelope extends BaseEnvelope {
	public LoginEnvelope(String email, String password) {
		// The operation element is "LogIn", with a capital I. Credentials go in as plain text
		// nodes.
		XMLParentNode getLoginNode = this.getBody().addNode(super.getT2GreenNamespace(), "LogIn");

		getLoginNode.addTextNode(super.getT2GreenNamespace(), "emailAddress", email);
		getLoginNode.addTextNode(super.getT2GreenNamespace(), "password", password);
	}
}

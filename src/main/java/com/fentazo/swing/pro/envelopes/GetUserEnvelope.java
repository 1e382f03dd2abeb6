/*
 * Builds a SOAP request body with one GetUser element whose single text child, emailAddress,
 * carries the given email.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class GetUserEnvelope extends BaseEnvelope {
	public GetUserEnvelope(String email) {
		XMLParentNode getUserNode = this.getBody().addNode(super.getT2GreenNamespace(), "GetUser");

		getUserNode.addTextNode(super.getT2GreenNamespace(), "emailAddress", email);
	}
}

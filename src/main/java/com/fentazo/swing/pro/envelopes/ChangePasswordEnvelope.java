/*
 * Builds a SOAP request body holding a ChangePassword element with the email and the old and new
 * passwords as text children.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class ChangePasswordEnvelope extends BaseEnvelope {
	public ChangePasswordEnvelope(String email, String oldPassword, String newPassword) {
		XMLParentNode changePasswordNode = this.getBody().addNode(
				super.getT2GreenNamespace(), "ChangePassword");

		// The email goes out under the element name userId.
		changePasswordNode.addTextNode(super.getT2GreenNamespace(), "userId", email);
		changePasswordNode.addTextNode(super.getT2GreenNamespace(), "oldPassword", oldPassword);
		changePasswordNode.addTextNode(super.getT2GreenNamespace(), "newPassword", newPassword);
	}
}

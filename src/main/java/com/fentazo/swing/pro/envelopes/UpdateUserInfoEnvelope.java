/*
 * Builds a SOAP UpdateUserInfo request whose body element carries the user ID and seven name and
 * address fields as text children, each string passed through unchanged.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class UpdateUserInfoEnvelope extends BaseEnvelope {
	public UpdateUserInfoEnvelope(String userId, String firstName, String lastName, String zip,
			String address, String city, String state, String country) {
		XMLParentNode updateUserInfo = this.getBody().addNode(super.getT2GreenNamespace(),
				"UpdateUserInfo");

		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "userID", userId);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "firstName", firstName);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "lastName", lastName);
		// The zip argument goes out under the element name zipCode, while the other children reuse
		// their parameter names.
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "zipCode", zip);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "address", address);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "city", city);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "state", state);
		updateUserInfo.addTextNode(super.getT2GreenNamespace(), "country", country);
	}
}

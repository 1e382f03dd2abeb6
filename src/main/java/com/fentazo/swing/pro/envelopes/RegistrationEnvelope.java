package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class RegistrationEnvelope extends BaseEnvelope {

	public RegistrationEnvelope(String firstName, String lastName, String email, String password,
			String birthDate, int gender, int userType, int isEmailVerified) {
		// Every argument goes in as a text node. The int arguments are turned into decimal
		// strings, so 1 becomes "1".
		XMLParentNode getRegistrationNode = this.getBody().addNode(super.getT2GreenNamespace(),
				"Registration");

		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "firstName", firstName);
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "lastName", lastName);
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "emailAddress", email);
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "password", password);
		// birthDate is sent as given, in an element named birthDay.
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "birthDay", birthDate);
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "genderType",
				Integer.toString(gender));
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "userType",
				Integer.toString(userType));
		// isEmailVerified is written under the element name isPro.
		getRegistrationNode.addTextNode(super.getT2GreenNamespace(), "isPro",
				Integer.toString(isEmailVerified));
	}
}

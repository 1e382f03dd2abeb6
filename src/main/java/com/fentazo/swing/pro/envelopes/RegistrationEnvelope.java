/*
 * Builds a SOAP Registration request: one body element with eight text children, five of them
 * strings passed through as given and three integer codes turned into decimal text.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class RegistrationEnvelope extends BaseEnvelope {

	public RegistrationEnvelope(String firstName, String lastName, String email, String password,
			String birthDate, int gender, int userType, int isPro) {
		XMLParentNode registrationNode = this.getBody().addNode(super.getT2GreenNamespace(),
				"Registration");

		registrationNode.addTextNode(super.getT2GreenNamespace(), "firstName", firstName);
		registrationNode.addTextNode(super.getT2GreenNamespace(), "lastName", lastName);
		registrationNode.addTextNode(super.getT2GreenNamespace(), "emailAddress", email);
		registrationNode.addTextNode(super.getT2GreenNamespace(), "password", password);
		// No date formatting happens here; the birthDate string goes out unchanged under the name
		// birthDay.
		registrationNode.addTextNode(super.getT2GreenNamespace(), "birthDay", birthDate);
		// Integer.toString gives plain decimal, so a gender of 2 becomes the text 2 and a negative
		// code keeps its minus sign.
		registrationNode.addTextNode(super.getT2GreenNamespace(), "genderType",
				Integer.toString(gender));
		registrationNode.addTextNode(super.getT2GreenNamespace(), "userType",
				Integer.toString(userType));
		registrationNode.addTextNode(super.getT2GreenNamespace(), "isPro",
				Integer.toString(isPro));
	}
}

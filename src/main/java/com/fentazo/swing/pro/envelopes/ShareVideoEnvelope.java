/*
 * Builds a SOAP request body with a Share element holding a social media type, user ID, image ID
 * and image type ID as text children.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class ShareVideoEnvelope extends BaseEnvelope {

	public ShareVideoEnvelope(String socialMediaType, String userID, String imageID,
			String imgeaTypeID) {
		XMLParentNode shareNode = this.getBody().addNode(super.getT2GreenNamespace(), "Share");

		shareNode.addTextNode(super.getT2GreenNamespace(), "socialMediaTypeID", socialMediaType);
		shareNode.addTextNode(super.getT2GreenNamespace(), "userID", userID);
		shareNode.addTextNode(super.getT2GreenNamespace(), "imageID", imageID);
		// The fourth argument, imgeaTypeID, is sent as imageTypeID.
		shareNode.addTextNode(super.getT2GreenNamespace(), "imageTypeID", imgeaTypeID);
	}
}

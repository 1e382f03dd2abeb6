/*
 * Builds a SOAP Upload request: a body element with seven text children describing an image, where
 * the two integer arguments are turned into decimal text and the rest pass through as given.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class UploadEnvelope extends BaseEnvelope {
	public UploadEnvelope(String userID, String caption, String imagePath, int imageTypeID,
			String imageThumbnail, int isPotrait, String imageDetail) {
		XMLParentNode uploadNode = this.getBody().addNode(super.getT2GreenNamespace(), "Upload");

		uploadNode.addTextNode(super.getT2GreenNamespace(), "userID", userID);
		uploadNode.addTextNode(super.getT2GreenNamespace(), "Caption", caption);
		// imagePath is sent under fileName, and caption under Caption with a capital C.
		uploadNode.addTextNode(super.getT2GreenNamespace(), "fileName", imagePath);
		uploadNode.addTextNode(super.getT2GreenNamespace(), "imageTypeID",
				Integer.toString(imageTypeID));
		uploadNode.addTextNode(super.getT2GreenNamespace(), "imageThumbnail", imageThumbnail);
		uploadNode.addTextNode(super.getT2GreenNamespace(), "isPotrait", Integer.toString(isPotrait));
		uploadNode.addTextNode(super.getT2GreenNamespace(), "imageDetail", imageDetail);
	}
}

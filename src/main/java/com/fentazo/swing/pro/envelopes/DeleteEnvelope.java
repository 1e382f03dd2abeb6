/*
 * Builds a SOAP request whose body holds a Delete element carrying the given user and image IDs as
 * text children, all in the shared namespace.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class DeleteEnvelope extends BaseEnvelope {

	public DeleteEnvelope(String userID, String imageID) {
		XMLParentNode deleteNode = this.getBody().addNode(super.getT2GreenNamespace(), "Delete");

		deleteNode.addTextNode(super.getT2GreenNamespace(), "userID", userID);
		deleteNode.addTextNode(super.getT2GreenNamespace(), "imageID", imageID);
	}
}

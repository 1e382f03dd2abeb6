/*
 * Builds a SOAP TeeClubs request body holding the user ID and a lastSyncOn date string, sent
 * without any reformatting.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.xml.XMLParentNode;

public class TeeClubsEnvelope extends BaseEnvelope {
	public TeeClubsEnvelope(String userId, String date) {
		XMLParentNode teeClub = this.getBody().addNode(super.getT2GreenNamespace(), "TeeClubs");

		teeClub.addTextNode(super.getT2GreenNamespace(), "userID", userId);
		teeClub.addTextNode(super.getT2GreenNamespace(), "lastSyncOn", date);
	}
}

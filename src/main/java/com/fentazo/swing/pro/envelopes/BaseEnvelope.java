/*
 * SOAP 1.1 envelope base that binds the prefix tem to one service namespace, which every subclass
 * request body then uses.
 */
package com.fentazo.swing.pro.envelopes;

import com.alexgilleran.icesoap.envelope.impl.BaseSOAP11Envelope;

public class BaseEnvelope extends BaseSOAP11Envelope {
	private static final String T2GREEN_NAMESPACE = "http://tempuri.org/";

	public BaseEnvelope() {
		this.declarePrefix("tem", T2GREEN_NAMESPACE);
	}

	protected String getT2GreenNamespace() {
		return T2GREEN_NAMESPACE;
	}
}

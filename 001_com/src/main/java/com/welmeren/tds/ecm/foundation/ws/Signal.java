/*
 * Holds the signal XML type: a free-text description paired with a SignalPK key. JAXB reads and
 * writes the two fields directly, description first and signalPK second.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signal", propOrder = { "description", "signalPK" })
public class Signal {

	protected String description;
	protected SignalPK signalPK;

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public SignalPK getSignalPK() {
		return signalPK;
	}

	public void setSignalPK(SignalPK value) {
		this.signalPK = value;
	}

}

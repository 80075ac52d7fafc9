/*
 * Composite key for a signal, made of a long company id and an int signal id, written as companyId
 * then signalId in the signalPK XML type.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signalPK", propOrder = { "companyId", "signalId" })
public class SignalPK {

	protected long companyId;
	protected int signalId;

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long value) {
		this.companyId = value;
	}

	public int getSignalId() {
		return signalId;
	}

	public void setSignalId(int value) {
		this.signalId = value;
	}

}

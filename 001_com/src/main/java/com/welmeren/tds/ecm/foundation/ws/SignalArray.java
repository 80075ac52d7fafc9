/*
 * Wraps a list of Signal values as repeated item elements, the shape that SignalService.getSignals
 * returns.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signalArray", propOrder = { "item" })
public class SignalArray {

	@XmlElement(nillable = true)
	protected List<Signal> item;

	// Creates the list empty on the first call so callers can add to it without a null check.
	public List<Signal> getItem() {
		if (item == null) {
			item = new ArrayList<Signal>();
		}
		return this.item;
	}

}

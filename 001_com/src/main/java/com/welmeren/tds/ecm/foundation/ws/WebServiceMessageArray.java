/*
 * Carries a list of WebServiceMessage values as repeated item elements of the
 * webServiceMessageArray XML type; entries may be null, since the element is nillable.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webServiceMessageArray", propOrder = { "item" })
public class WebServiceMessageArray {

	@XmlElement(nillable = true)
	protected List<WebServiceMessage> item;

	// Returns the live list, creating it on the first call so callers can add to it directly.
	public List<WebServiceMessage> getItem() {
		if (item == null) {
			item = new ArrayList<WebServiceMessage>();
		}
		return this.item;
	}

}

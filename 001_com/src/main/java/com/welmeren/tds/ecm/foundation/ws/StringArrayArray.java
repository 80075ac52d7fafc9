/*
 * Holds a two-level string table for XML. Each item is a StringArray row from
 * net.java.dev.jaxb.array, and the outer list keeps the rows in document order; a null row is
 * written as a nil element.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import net.java.dev.jaxb.array.StringArray;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stringArrayArray", propOrder = { "item" })
public class StringArrayArray {

	@XmlElement(nillable = true)
	protected List<StringArray> item;

	public List<StringArray> getItem() {
		if (item == null) {
			item = new ArrayList<StringArray>();
		}
		return this.item;
	}

}

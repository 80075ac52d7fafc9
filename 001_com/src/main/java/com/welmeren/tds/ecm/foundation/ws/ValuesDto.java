/*
 * Holds an untyped list for the valuesDto XML type. Because entries are Object, JAXB relies on
 * each element's xsi:type to pick a Java type, and an entry without one may come back as a DOM
 * element.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valuesDto", propOrder = { "value" })
public class ValuesDto {

	@XmlElement(nillable = true)
	protected List<Object> value;

	public List<Object> getValue() {
		if (value == null) {
			value = new ArrayList<Object>();
		}
		return this.value;
	}

}

/*
 * Holds the repeated item elements of the searchResultDtoArray XML type in a list that JAXB fills
 * field by field when a response is read.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchResultDtoArray", propOrder = { "item" })
public class SearchResultDtoArray {

	@XmlElement(nillable = true)
	protected List<SearchResultDto> item;

	// There is no setter, so callers add to the returned live list, which is created empty on the
	// first call.
	public List<SearchResultDto> getItem() {
		if (item == null) {
			item = new ArrayList<SearchResultDto>();
		}
		return this.item;
	}

}

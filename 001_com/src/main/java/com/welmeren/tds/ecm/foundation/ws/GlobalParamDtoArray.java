/*
 * JAXB wrapper, bound by field access, that carries GlobalParamDto values as repeated item
 * elements, which may be nil.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType( name = "globalParamDtoArray", propOrder = { "item" } )
public class GlobalParamDtoArray {

	@XmlElement(nillable = true)
	protected List< GlobalParamDto > item;

	public List< GlobalParamDto > getItem() {
		// Created lazily and returned as the field itself, so callers fill it through this getter.
		if ( item == null ) {
			item = new ArrayList< GlobalParamDto >();
		}
		return this.item;
	}

}

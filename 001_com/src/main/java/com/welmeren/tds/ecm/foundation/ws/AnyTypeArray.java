/*
 * Holds an ordered list of untyped values for SOAP exchange, bound by JAXB straight on the field.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of values of any type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anyTypeArray", propOrder = {"item"})
public class AnyTypeArray {

    // nillable lets null entries travel as nil elements, so list positions are kept.
    @XmlElement(nillable = true)
    protected List<Object> item;

    // Creates the list on first call and returns the live list; there is no setter, so callers
    // fill it through this reference.
    public List<Object> getItem() {
        if (item == null) {
            item = new ArrayList<Object>();
        }
        return this.item;
    }

}

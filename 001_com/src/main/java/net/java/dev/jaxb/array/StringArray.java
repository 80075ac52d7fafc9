/*
 * Wraps a list of strings so that JAXB maps it to a sequence of item elements, reading and writing
 * the field directly.
 */
package net.java.dev.jaxb.array;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The JAXB binding of a String[] in a web-service message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stringArray", propOrder = {"item"})
public class StringArray {

    @XmlElement(nillable = true)
    protected List<String> item;

    // Creates the list on the first call and returns it live, so callers add entries through it.
    public List<String> getItem() {
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

}

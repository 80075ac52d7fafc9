package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for processDefinitionDtoArray complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="processDefinitionDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.foundation.ecm.tds.welmeren.com/}processDefinitionDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processDefinitionDtoArray", propOrder = {
    "item"
})
public class ProcessDefinitionDtoArray {

    // Field access means JAXB reads and writes this list directly and never calls getItem. The
    // field stays null when a message has no item elements. Because the element is nillable, an
    // entry can be null; it is sent as an xsi:nil item.
    @XmlElement(nillable = true)
    protected List<ProcessDefinitionDto> item;

    /**
     * Gets the value of the item property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProcessDefinitionDto }
     *
     *
     */
    public List<ProcessDefinitionDto> getItem() {
        // The list is created on first access, so callers never get null. An empty list marshals
        // to no item elements, just as null does.
        if (item == null) {
            item = new ArrayList<ProcessDefinitionDto>();
        }
        return this.item;
    }

}

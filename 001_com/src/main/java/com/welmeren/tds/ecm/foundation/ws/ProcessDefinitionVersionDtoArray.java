package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for processDefinitionVersionDtoArray complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="processDefinitionVersionDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.foundation.ecm.tds.welmeren.com/}processDefinitionVersionDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processDefinitionVersionDtoArray", propOrder = {
    "item"
})
public class ProcessDefinitionVersionDtoArray {

    // JAXB fills this field directly under field access, so it is still null after reading a
    // message without item elements. Entries may be null, since nillable items are written with
    // xsi:nil.
    @XmlElement(nillable = true)
    protected List<ProcessDefinitionVersionDto> item;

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
     * {@link ProcessDefinitionVersionDto }
     *
     *
     */
    public List<ProcessDefinitionVersionDto> getItem() {
        // This creates the list lazily so getItem never returns null. Adding to the returned list
        // is the only way to set content, and an empty list writes nothing.
        if (item == null) {
            item = new ArrayList<ProcessDefinitionVersionDto>();
        }
        return this.item;
    }

}

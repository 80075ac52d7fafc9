package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for documentSecurityConfigDtoArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="documentSecurityConfigDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.workflow.ecm.technology.welmeren.com/}documentSecurityConfigDto" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "documentSecurityConfigDtoArray", propOrder = {
    "item"
})
public class DocumentSecurityConfigDtoArray {

    // Holds the repeated item elements of documentSecurityConfigDtoArray. A null entry is
    // marshalled as a nil item rather than dropped. The field remains null until getItem or
    // unmarshalling fills it.
    @XmlElement(nillable = true)
    protected List<DocumentSecurityConfigDto> item;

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
     * {@link DocumentSecurityConfigDto }
     * 
     * 
     */
    public List<DocumentSecurityConfigDto> getItem() {
        // Creates the list on first call, so this never returns null. Changes to the returned live
        // list are what gets marshalled; there is no setter.
        if (item == null) {
            item = new ArrayList<DocumentSecurityConfigDto>();
        }
        return this.item;
    }

}

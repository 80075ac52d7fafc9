package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de attributionMecanismDtoArray complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="attributionMecanismDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.foundation.webdesk.technology.datasul.com/}attributionMecanismDto" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributionMecanismDtoArray", propOrder = {
    "item"
})
public class AttributionMecanismDtoArray {

    // Each entry is written as one item element, in list order. A null entry is kept as a nil
    // item, so the count of items on the wire matches the list size.
    @XmlElement(nillable = true)
    protected List<AttributionMecanismDto> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributionMecanismDto }
     * 
     * 
     */
    public List<AttributionMecanismDto> getItem() {
        // The list is created on the first call and then reused, so this never returns null. There
        // is no setter, so add to or clear the returned list in place.
        if (item == null) {
            item = new ArrayList<AttributionMecanismDto>();
        }
        return this.item;
    }

}

package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for relatedDocumentDtoArray complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="relatedDocumentDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.foundation.ecm.tds.welmeren.com/}relatedDocumentDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedDocumentDtoArray", propOrder = {
    "item"
})
public class RelatedDocumentDtoArray {

    // JAXB sets this field directly and leaves it null when no item elements arrive. Null entries
    // are allowed and map to xsi:nil items.
    @XmlElement(nillable = true)
    protected List<RelatedDocumentDto> item;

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
     * {@link RelatedDocumentDto }
     *
     *
     */
    public List<RelatedDocumentDto> getItem() {
        // Lazy creation guarantees a non-null, live list. Filling it is how items are supplied,
        // and an empty list marshals to no item elements.
        if (item == null) {
            item = new ArrayList<RelatedDocumentDto>();
        }
        return this.item;
    }

}

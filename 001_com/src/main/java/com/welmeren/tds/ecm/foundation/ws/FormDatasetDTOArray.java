package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for formDatasetDTOArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="formDatasetDTOArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.workflow.ecm.technology.welmeren.com/}formDatasetDTO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formDatasetDTOArray", propOrder = {
    "item"
})
public class FormDatasetDTOArray {

    // Holds the repeated item elements of formDatasetDTOArray. A null entry marshals as a nil item
    // instead of being skipped. The field is null until getItem or unmarshalling creates the list.
    @XmlElement(nillable = true)
    protected List<FormDatasetDTO> item;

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
     * {@link FormDatasetDTO }
     * 
     * 
     */
    public List<FormDatasetDTO> getItem() {
        // Creates the list on first call, so this never returns null. The list is live and there
        // is no setter.
        if (item == null) {
            item = new ArrayList<FormDatasetDTO>();
        }
        return this.item;
    }

}

package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for processTaskAppointmentDtoArray complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="processTaskAppointmentDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.foundation.ecm.tds.welmeren.com/}processTaskAppointmentDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processTaskAppointmentDtoArray", propOrder = {
    "item"
})
public class ProcessTaskAppointmentDtoArray {

    // Under field access JAXB bypasses the getter. This field is null until getItem runs or a
    // message with items is read. A nillable element allows null entries, marshalled as xsi:nil.
    @XmlElement(nillable = true)
    protected List<ProcessTaskAppointmentDto> item;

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
     * {@link ProcessTaskAppointmentDto }
     *
     *
     */
    public List<ProcessTaskAppointmentDto> getItem() {
        // The list is created on demand, so callers can always add to it. Leaving it empty
        // produces the same output as never touching it: no item elements.
        if (item == null) {
            item = new ArrayList<ProcessTaskAppointmentDto>();
        }
        return this.item;
    }

}

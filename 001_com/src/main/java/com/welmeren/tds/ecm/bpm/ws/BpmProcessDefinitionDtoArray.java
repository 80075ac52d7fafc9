package com.welmeren.tds.ecm.bpm.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bpmProcessDefinitionDtoArray complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="bpmProcessDefinitionDtoArray"&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="item" type="{http://ws.bpm.webdesk.technology.datasul.com/}bpmProcessDefinitionDto" maxOccurs="unbounded" minOccurs="0"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmProcessDefinitionDtoArray", propOrder = {
    "item"
})
public class BpmProcessDefinitionDtoArray {

    // nillable allows an xsi:nil item, which shows up as a null entry in the list. Callers
    // iterating the list should expect null elements.
    @XmlElement(nillable = true)
    protected List<BpmProcessDefinitionDto> item;

    /**
     * Gets the value of the item property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BpmProcessDefinitionDto }
     *
     *
     */
    public List<BpmProcessDefinitionDto> getItem() {
        // Created lazily, so getItem never returns null. A response with no items yields an empty
        // list.
        if (item == null) {
            item = new ArrayList<BpmProcessDefinitionDto>();
        }
        return this.item;
    }

}

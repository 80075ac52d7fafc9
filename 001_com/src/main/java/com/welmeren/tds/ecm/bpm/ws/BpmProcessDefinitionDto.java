package com.welmeren.tds.ecm.bpm.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for bpmProcessDefinitionDto complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="bpmProcessDefinitionDto"&gt;
 * &lt;complexContent&gt;
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 * &lt;sequence&gt;
 * &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 * &lt;element name="processDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 * &lt;element name="processDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="processId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="publisherId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 * &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 * &lt;/sequence&gt;
 * &lt;/restriction&gt;
 * &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmProcessDefinitionDto", propOrder = {
    "companyId",
    "processDate",
    "processDescription",
    "processId",
    "publisherId",
    "version"
})
public class BpmProcessDefinitionDto {

    // Field access means JAXB reads and writes these fields directly, so getters and setters play
    // no part in the XML. companyId and version are required ints. If either element is absent
    // they stay 0.
    protected int companyId;
    // Optional dateTime element, so this is null when the server omits it.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar processDate;
    // processDescription, processId and publisherId are optional in the schema. Each may be null
    // after unmarshalling.
    protected String processDescription;
    protected String processId;
    protected String publisherId;
    protected int version;

    /**
     * Gets the value of the companyId property.
     *
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Sets the value of the companyId property.
     *
     */
    public void setCompanyId(int value) {
        this.companyId = value;
    }

    /**
     * Gets the value of the processDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getProcessDate() {
        return processDate;
    }

    /**
     * Sets the value of the processDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setProcessDate(XMLGregorianCalendar value) {
        this.processDate = value;
    }

    /**
     * Gets the value of the processDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProcessDescription() {
        return processDescription;
    }

    /**
     * Sets the value of the processDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProcessDescription(String value) {
        this.processDescription = value;
    }

    /**
     * Gets the value of the processId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * Sets the value of the processId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProcessId(String value) {
        this.processId = value;
    }

    /**
     * Gets the value of the publisherId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPublisherId() {
        return publisherId;
    }

    /**
     * Sets the value of the publisherId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPublisherId(String value) {
        this.publisherId = value;
    }

    /**
     * Gets the value of the version property.
     *
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     */
    public void setVersion(int value) {
        this.version = value;
    }

}

package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for relatedDocumentDto complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="relatedDocumentDto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="documentId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="foo" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="relatedDocumentId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedDocumentDto", propOrder = {
    "companyId",
    "documentId",
    "foo",
    "relatedDocumentId",
    "version"
})
public class RelatedDocumentDto {

    // All four int fields are required elements. If one is missing when a message is read, its
    // field keeps Java's default of 0, which cannot be told apart from a 0 that was actually sent.
    // propOrder fixes the element order on the wire, with foo between documentId and
    // relatedDocumentId.
    protected int companyId;
    protected int documentId;
    // foo is the only repeatable element here and it is nillable, so the list may hold null
    // entries, written as xsi:nil.
    @XmlElement(nillable = true)
    protected List<String> foo;
    protected int relatedDocumentId;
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
     * Gets the value of the documentId property.
     *
     */
    public int getDocumentId() {
        return documentId;
    }

    /**
     * Sets the value of the documentId property.
     *
     */
    public void setDocumentId(int value) {
        this.documentId = value;
    }

    /**
     * Gets the value of the foo property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the foo property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFoo().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getFoo() {
        // The list is created on first access so callers never see null. Changes to the returned
        // list are what gets marshalled, which is why there is no setter. An empty list writes no
        // foo elements.
        if (foo == null) {
            foo = new ArrayList<String>();
        }
        return this.foo;
    }

    /**
     * Gets the value of the relatedDocumentId property.
     *
     */
    public int getRelatedDocumentId() {
        return relatedDocumentId;
    }

    /**
     * Sets the value of the relatedDocumentId property.
     *
     */
    public void setRelatedDocumentId(int value) {
        this.relatedDocumentId = value;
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

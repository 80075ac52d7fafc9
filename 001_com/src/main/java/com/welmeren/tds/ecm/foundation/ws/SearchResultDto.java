package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for searchResultDto complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="searchResultDto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="colleagueId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="documentDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="documentId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="documentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="folderId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="folderName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="iconId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="lastModifiedDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="parentDocumentId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="publisherId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="publisherName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="searchNumber" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="topicId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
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
@XmlType(name = "searchResultDto", propOrder = {
    "colleagueId",
    "companyId",
    "documentDescription",
    "documentId",
    "documentType",
    "folderId",
    "folderName",
    "iconId",
    "lastModifiedDate",
    "parentDocumentId",
    "publisherId",
    "publisherName",
    "searchNumber",
    "topicId",
    "version"
})
public class SearchResultDto {

    // Only companyId and version are required elements, and they map to primitives. Every other
    // element has minOccurs="0" and maps to a String, Integer or calendar that is null when
    // absent. propOrder fixes the element order in that same sequence.
    protected String colleagueId;
    // This is a required int, so if the element is missing when a message is read the field is
    // left at 0, not null.
    protected int companyId;
    protected String documentDescription;
    // Integer rather than int lets an absent documentId be told apart from 0. Unboxing a null
    // value throws NullPointerException.
    protected Integer documentId;
    protected String documentType;
    protected Integer folderId;
    protected String folderName;
    protected Integer iconId;
    // This is marshalled as xs:dateTime. A null value omits the element.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModifiedDate;
    protected Integer parentDocumentId;
    protected String publisherId;
    protected String publisherName;
    protected Integer searchNumber;
    protected Integer topicId;
    // Like companyId, this is required and defaults to 0 if a message omits it.
    protected int version;

    /**
     * Gets the value of the colleagueId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getColleagueId() {
        return colleagueId;
    }

    /**
     * Sets the value of the colleagueId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setColleagueId(String value) {
        this.colleagueId = value;
    }

    /**
     * Gets the value of the companyId property.
     *
     */
    public int getCompanyId() {
        // This is never null. A result without companyId reads as 0.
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
     * Gets the value of the documentDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDocumentDescription() {
        return documentDescription;
    }

    /**
     * Sets the value of the documentDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDocumentDescription(String value) {
        this.documentDescription = value;
    }

    /**
     * Gets the value of the documentId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getDocumentId() {
        // This returns null when the result carried no documentId. Check for null before unboxing.
        return documentId;
    }

    /**
     * Sets the value of the documentId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setDocumentId(Integer value) {
        // Passing null omits documentId when marshalling, since the element is optional.
        this.documentId = value;
    }

    /**
     * Gets the value of the documentType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Sets the value of the documentType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDocumentType(String value) {
        this.documentType = value;
    }

    /**
     * Gets the value of the folderId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getFolderId() {
        // This may be null, since folderId is optional in the schema.
        return folderId;
    }

    /**
     * Sets the value of the folderId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setFolderId(Integer value) {
        this.folderId = value;
    }

    /**
     * Gets the value of the folderName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFolderName() {
        return folderName;
    }

    /**
     * Sets the value of the folderName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFolderName(String value) {
        this.folderName = value;
    }

    /**
     * Gets the value of the iconId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getIconId() {
        // This is null when the result has no iconId.
        return iconId;
    }

    /**
     * Sets the value of the iconId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setIconId(Integer value) {
        this.iconId = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getLastModifiedDate() {
        // This returns the stored instance, not a copy. XMLGregorianCalendar is mutable, so
        // changes made by the caller alter this result.
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setLastModifiedDate(XMLGregorianCalendar value) {
        // This stores the reference as given. Null omits lastModifiedDate when marshalling.
        this.lastModifiedDate = value;
    }

    /**
     * Gets the value of the parentDocumentId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getParentDocumentId() {
        // This is null when the element was absent. Unboxing it without a check throws
        // NullPointerException.
        return parentDocumentId;
    }

    /**
     * Sets the value of the parentDocumentId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setParentDocumentId(Integer value) {
        this.parentDocumentId = value;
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
     * Gets the value of the publisherName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPublisherName() {
        return publisherName;
    }

    /**
     * Sets the value of the publisherName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPublisherName(String value) {
        this.publisherName = value;
    }

    /**
     * Gets the value of the searchNumber property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getSearchNumber() {
        // This may be null, since searchNumber is optional.
        return searchNumber;
    }

    /**
     * Sets the value of the searchNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setSearchNumber(Integer value) {
        this.searchNumber = value;
    }

    /**
     * Gets the value of the topicId property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getTopicId() {
        // This may be null, since topicId is optional.
        return topicId;
    }

    /**
     * Sets the value of the topicId property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setTopicId(Integer value) {
        this.topicId = value;
    }

    /**
     * Gets the value of the version property.
     *
     */
    public int getVersion() {
        // This is never null. A result without version reads as 0.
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

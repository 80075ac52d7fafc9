package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de attributionMecanismDto complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="attributionMecanismDto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="assignmentType" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="attributionMecanismDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="attributionMecanismId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="configurationClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="controlClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="preSelectionClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributionMecanismDto", propOrder = {
    "assignmentType",
    "attributionMecanismDescription",
    "attributionMecanismId",
    "companyId",
    "configurationClass",
    "controlClass",
    "description",
    "name",
    "preSelectionClass"
})
public class AttributionMecanismDto {

    // JAXB reads and writes these fields directly, not through the getters and setters. Renaming a
    // field renames its element and must be matched in propOrder, which sets the element order.
    // assignmentType and companyId are primitive and required by the schema, so they are always
    // written. An absent element reads back as 0, which cannot be told apart from a sent 0.
    protected int assignmentType;
    // All the String fields are optional. Null omits the element, while an empty string is still
    // written as an empty element.
    protected String attributionMecanismDescription;
    protected String attributionMecanismId;
    protected int companyId;
    // configurationClass, controlClass and preSelectionClass are carried as plain strings. Nothing
    // here checks that they name a loadable class.
    protected String configurationClass;
    protected String controlClass;
    protected String description;
    protected String name;
    protected String preSelectionClass;

    /**
     * Obtém o valor da propriedade assignmentType.
     * 
     */
    public int getAssignmentType() {
        return assignmentType;
    }

    /**
     * Define o valor da propriedade assignmentType.
     * 
     */
    public void setAssignmentType(int value) {
        // Any int is accepted, and no range is checked.
        this.assignmentType = value;
    }

    /**
     * Obtém o valor da propriedade attributionMecanismDescription.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAttributionMecanismDescription() {
        return attributionMecanismDescription;
    }

    /**
     * Define o valor da propriedade attributionMecanismDescription.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAttributionMecanismDescription(String value) {
        this.attributionMecanismDescription = value;
    }

    /**
     * Obtém o valor da propriedade attributionMecanismId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAttributionMecanismId() {
        return attributionMecanismId;
    }

    /**
     * Define o valor da propriedade attributionMecanismId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAttributionMecanismId(String value) {
        // Stored exactly as given, with no trimming and no empty or null check. The same holds for
        // every setter in this class.
        this.attributionMecanismId = value;
    }

    /**
     * Obtém o valor da propriedade companyId.
     * 
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Define o valor da propriedade companyId.
     * 
     */
    public void setCompanyId(int value) {
        this.companyId = value;
    }

    /**
     * Obtém o valor da propriedade configurationClass.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConfigurationClass() {
        return configurationClass;
    }

    /**
     * Define o valor da propriedade configurationClass.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConfigurationClass(String value) {
        this.configurationClass = value;
    }

    /**
     * Obtém o valor da propriedade controlClass.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getControlClass() {
        return controlClass;
    }

    /**
     * Define o valor da propriedade controlClass.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setControlClass(String value) {
        this.controlClass = value;
    }

    /**
     * Obtém o valor da propriedade description.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Define o valor da propriedade description.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Obtém o valor da propriedade name.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Define o valor da propriedade name.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Obtém o valor da propriedade preSelectionClass.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPreSelectionClass() {
        return preSelectionClass;
    }

    /**
     * Define o valor da propriedade preSelectionClass.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPreSelectionClass(String value) {
        this.preSelectionClass = value;
    }

}

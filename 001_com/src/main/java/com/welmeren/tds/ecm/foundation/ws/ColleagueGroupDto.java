package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de colleagueGroupDto complex type</p>.
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.</p>
 * <pre>
 * &lt;complexType name="colleagueGroupDto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="colleagueId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="foo" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="groupId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="writeAllowed" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "colleagueGroupDto", propOrder = {
    "colleagueId",
    "companyId",
    "foo",
    "groupId",
    "writeAllowed"
})
public class ColleagueGroupDto {

    // These names must match the propOrder entries. Renaming a field without updating propOrder
    // makes JAXB reject the class.
    protected String colleagueId;
    // This is a primitive, so it is always written and reads as 0 when absent. This matches the
    // schema, which makes it required.
    protected long companyId;
    // Null entries are kept as nil elements rather than dropped.
    @XmlElement(nillable = true)
    protected List<String> foo;
    protected String groupId;
    // The wrapper type keeps an absent element as null, distinct from false.
    protected Boolean writeAllowed;

    /**
     * Recupera o valor da propriedade colleagueId.
     * 
     */
    public String getColleagueId() {
        return colleagueId;
    }

    /**
     * Define o valor da propriedade colleagueId.
     * 
     */
    public void setColleagueId(String value) {
        this.colleagueId = value;
    }

    /**
     * Recupera o valor da propriedade companyId.
     * 
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     * Define o valor da propriedade companyId.
     * 
     */
    public void setCompanyId(long value) {
        this.companyId = value;
    }

    /**
     * Recupera o valor da propriedade foo.
     * 
     * <p>Isso acessa um objeto "live": as alterações feitas nesta subcoleção serão refletidas neste objeto.
     * <p>Por exemplo, para adicionar um novo item, faça o seguinte:
     * <pre>
     *    getFoo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objetos do seguinte tipo são permitidos nesta lista {@link String }
     * 
     * 
     */
    public List<String> getFoo() {
        // Created on first access, so this never returns null. Callers add through the returned
        // live list.
        if (foo == null) {
            foo = new ArrayList<String>();
        }
        return this.foo;
    }

    /**
     * Recupera o valor da propriedade groupId.
     * 
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Define o valor da propriedade groupId.
     * 
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Recupera o valor da propriedade writeAllowed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isWriteAllowed() {
        // May return null. Unboxing it straight into a boolean throws a NullPointerException.
        return writeAllowed;
    }

    /**
     * Define o valor da propriedade writeAllowed.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setWriteAllowed(Boolean value) {
        this.writeAllowed = value;
    }

}

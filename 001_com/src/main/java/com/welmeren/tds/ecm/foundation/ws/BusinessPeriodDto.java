package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de businessPeriodDto complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="businessPeriodDto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="companyId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="periodId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="periodInfos" type="{http://ws.foundation.webdesk.technology.datasul.com/}businessPeriodInfoDto" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessPeriodDto", propOrder = {
    "companyId",
    "periodId",
    "periodInfos"
})
public class BusinessPeriodDto {

    // JAXB binds these fields directly, so field names are element names and must match propOrder,
    // which fixes their order. companyId is required and always written; a missing element reads
    // back as 0.
    protected int companyId;
    // Optional element: null omits it.
    protected String periodId;
    // Each entry is one periodInfos element, in list order. Null entries are sent as nil elements
    // instead of being dropped.
    @XmlElement(nillable = true)
    protected List<BusinessPeriodInfoDto> periodInfos;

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
     * Obtém o valor da propriedade periodId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeriodId() {
        return periodId;
    }

    /**
     * Define o valor da propriedade periodId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeriodId(String value) {
        this.periodId = value;
    }

    /**
     * Gets the value of the periodInfos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the periodInfos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPeriodInfos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BusinessPeriodInfoDto }
     * 
     * 
     */
    public List<BusinessPeriodInfoDto> getPeriodInfos() {
        // Created lazily, so this never returns null. With no setter, fill the returned list in
        // place; an empty or never-touched list writes no periodInfos elements.
        if (periodInfos == null) {
            periodInfos = new ArrayList<BusinessPeriodInfoDto>();
        }
        return this.periodInfos;
    }

}

package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de colleagueGroupDtoArray complex type</p>.
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.</p>
 * <pre>
 * &lt;complexType name="colleagueGroupDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.dm.webdesk.technology.datasul.com/}colleagueGroupDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "colleagueGroupDtoArray", propOrder = {
    "item"
})
public class ColleagueGroupDtoArray {

    // Because of nillable, null entries in the list are written as nil item elements rather than
    // being dropped.
    @XmlElement(nillable = true)
    protected List<ColleagueGroupDto> item;

    /**
     * Recupera o valor da propriedade item.
     * 
     * <p>Isso acessa um objeto "live": as alterações feitas nesta subcoleção serão refletidas neste objeto.
     * <p>Por exemplo, para adicionar um novo item, faça o seguinte:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objetos do seguinte tipo são permitidos nesta lista {@link ColleagueGroupDto }
     * 
     * 
     */
    public List<ColleagueGroupDto> getItem() {
        // Created on first access, so this never returns null. There is no setter, so callers fill
        // the returned live list. An empty list writes no item elements.
        if (item == null) {
            item = new ArrayList<ColleagueGroupDto>();
        }
        return this.item;
    }

}

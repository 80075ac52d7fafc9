package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de colleagueDtoArray complex type</p>.
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.</p>
 * <pre>
 * &lt;complexType name="colleagueDtoArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ws.dm.webdesk.technology.datasul.com/}colleagueDto" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "colleagueDtoArray", propOrder = {
    "item"
})
public class ColleagueDtoArray {

    // Because of nillable, null entries in the list are written as nil item elements rather than
    // being dropped.
    @XmlElement(nillable = true)
    protected List<ColleagueDto> item;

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
     * Objetos do seguinte tipo são permitidos nesta lista {@link ColleagueDto }
     * 
     * 
     */
    public List<ColleagueDto> getItem() {
        // Created on first access, so this never returns null. There is no setter, so callers fill
        // the returned live list. An empty list writes no item elements.
        if (item == null) {
            item = new ArrayList<ColleagueDto>();
        }
        return this.item;
    }

}

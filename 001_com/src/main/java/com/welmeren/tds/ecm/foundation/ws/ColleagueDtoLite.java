package com.welmeren.tds.ecm.foundation.ws;

/**
 * <p>Classe Java de colleagueDtoLite complex type</p>.
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.</p>
 * <pre>
 * &lt;complexType name="colleagueDtoLite">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="colleagueId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="colleagueName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class ColleagueDtoLite {

    /**
     * Both fields may be null, since the schema marks them minOccurs=0.
     */
    protected String colleagueId;
    protected String colleagueName;

    /**
     * The no-argument constructor is needed so JAXB can create instances when unmarshalling.
     */
    public ColleagueDtoLite() {
		super();
	}
    
    /**
     * Stores both arguments exactly as given, including nulls.
     */
    public ColleagueDtoLite(String colleagueId, String colleagueName) {
		super();
		this.colleagueId = colleagueId;
		this.colleagueName = colleagueName;
	}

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
     * Recupera o valor da propriedade colleagueName.
     * 
     */
    public String getColleagueName() {
        return colleagueName;
    }

    /**
     * Define o valor da propriedade colleagueName.
     * 
     */
    public void setColleagueName(String value) {
        this.colleagueName = value;
    }

}

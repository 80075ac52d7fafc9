/*
 * Returned by ColleagueService's getColleagueByLogin and, inside ColleagueDtoArray, by
 * getColleagues; JAXB fills its fields in propOrder from the SOAP response.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "colleagueDto", propOrder = {"companyId", "colleagueId", "colleagueName", "login", "mail"})
public class ColleagueDto {

    // Declared long, while ColleagueService takes companyId as int, so passing it back into a
    // service call needs a narrowing cast.
    protected long companyId;
    // The string fields stay null when the response leaves their element out.
    protected String colleagueId;
    protected String colleagueName;
    protected String login;
    protected String mail;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long value) {
        this.companyId = value;
    }

    public String getColleagueId() {
        return colleagueId;
    }

    public void setColleagueId(String value) {
        this.colleagueId = value;
    }

    public String getColleagueName() {
        return colleagueName;
    }

    public void setColleagueName(String value) {
        this.colleagueName = value;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        this.login = value;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String value) {
        this.mail = value;
    }

}

/*
 * Returned by the two WorkflowEngineService card imports to report on the document they saved;
 * JAXB fills its fields from the SOAP response.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The server answer for one published document; webServiceMessage is "ok" on success.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webServiceMessage", propOrder = {"documentId", "documentDescription", "version", "webServiceMessage"})
public class WebServiceMessage {

    // Primitive int, so a response without this element reads as 0.
    protected int documentId;
    protected String documentDescription;
    // Primitive as well; an absent version reads as 0.
    protected int version;
    // Shares its name with the class; under FIELD access that name is also the XML element name.
    protected String webServiceMessage;

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int value) {
        this.documentId = value;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String value) {
        this.documentDescription = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public String getWebServiceMessage() {
        return webServiceMessage;
    }

    public void setWebServiceMessage(String value) {
        this.webServiceMessage = value;
    }

}

/*
 * Describes one dataset linked to a form as a JAXB bean: its id, a free-form type string and two
 * offline flags.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A dataset related to a form, with its offline flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formDatasetDTO", propOrder = {"datasetId", "type", "mobileOffline", "serverOffline"})
public class FormDatasetDTO {

    protected String datasetId;
    // Plain string; the code sets no allowed values.
    protected String type;
    // Both flags are primitives, so an element missing from the message reads as false.
    protected boolean mobileOffline;
    protected boolean serverOffline;

    public String getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(String value) {
        this.datasetId = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public boolean isMobileOffline() {
        return mobileOffline;
    }

    public void setMobileOffline(boolean value) {
        this.mobileOffline = value;
    }

    public boolean isServerOffline() {
        return serverOffline;
    }

    public void setServerOffline(boolean value) {
        this.serverOffline = value;
    }

}

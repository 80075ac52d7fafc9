/*
 * Describes a stored dataset as a JAXB bean: its composite key sits in a nested DatasetPK,
 * followed by a description and an implementation string.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A dataset definition stored on the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataset", propOrder = {"datasetPK", "datasetDescription", "datasetImpl"})
public class Dataset {

    // Nested key object, null until set or unmarshalled.
    protected DatasetPK datasetPK;
    protected String datasetDescription;
    // Kept as plain text; nothing here checks or parses it.
    protected String datasetImpl;

    public DatasetPK getDatasetPK() {
        return datasetPK;
    }

    public void setDatasetPK(DatasetPK value) {
        this.datasetPK = value;
    }

    public String getDatasetDescription() {
        return datasetDescription;
    }

    public void setDatasetDescription(String value) {
        this.datasetDescription = value;
    }

    public String getDatasetImpl() {
        return datasetImpl;
    }

    public void setDatasetImpl(String value) {
        this.datasetImpl = value;
    }

}

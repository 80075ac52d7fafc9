/*
 * Identifies a dataset by company and dataset id, nested inside Dataset; it defines no equals or
 * hashCode, so two keys compare by identity.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Key of a dataset.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datasetPK", propOrder = {"companyId", "datasetId"})
public class DatasetPK {

    // long, like ColleagueDto's companyId, while the service methods take an int.
    protected long companyId;
    protected String datasetId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long value) {
        this.companyId = value;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(String value) {
        this.datasetId = value;
    }

}

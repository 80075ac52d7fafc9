/*
 * Holds a tabular query result as two JAXB lists, column names and rows, with no setters; both
 * getters create their list on first use and hand back the live list.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The result of a dataset query: the column names and one ValuesDto per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datasetDto", propOrder = {"columns", "values"})
public class DatasetDto {

    // nillable keeps null entries as nil elements instead of dropping them.
    @XmlElement(nillable = true)
    protected List<String> columns;
    // Nothing here ties a row's value count to the number of columns.
    @XmlElement(nillable = true)
    protected List<ValuesDto> values;

    // Callers add columns by calling add on the returned list.
    public List<String> getColumns() {
        if (columns == null) {
            columns = new ArrayList<String>();
        }
        return this.columns;
    }

    public List<ValuesDto> getValues() {
        if (values == null) {
            values = new ArrayList<ValuesDto>();
        }
        return this.values;
    }

}

/*
 * Describes one filter for a dataset query as a JAXB bean: a field, a value range, the constraint
 * kind and whether matching is by pattern.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A dataset query constraint; contraintType is MUST, SHOULD or MUST_NOT.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchConstraintDto", propOrder = {"fieldName", "initialValue", "finalValue", "contraintType", "likeSearch"})
public class SearchConstraintDto {

    protected String fieldName;
    // Both range ends are strings whatever the field's type.
    protected String initialValue;
    protected String finalValue;
    // Under FIELD access this field name is the XML element name and is also listed in propOrder,
    // so renaming it changes the message.
    protected String contraintType;
    // Primitive, so an unset flag goes out as false.
    protected boolean likeSearch;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(String value) {
        this.initialValue = value;
    }

    public String getFinalValue() {
        return finalValue;
    }

    public void setFinalValue(String value) {
        this.finalValue = value;
    }

    public String getContraintType() {
        return contraintType;
    }

    public void setContraintType(String value) {
        this.contraintType = value;
    }

    public boolean isLikeSearch() {
        return likeSearch;
    }

    public void setLikeSearch(boolean value) {
        this.likeSearch = value;
    }

}

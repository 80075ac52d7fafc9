/*
 * Wraps workflow roles as the JAXB type workflowRoleDtoArray, with each role marshalled as an item
 * element that may be nil.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for workflowRoleDtoArray complex type.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workflowRoleDtoArray", propOrder = {
    "item"
})
public class WorkflowRoleDtoArray {

    @XmlElement(nillable = true)
    protected List<WorkflowRoleDto> item;

    public List<WorkflowRoleDto> getItem() {
        // The list is created on the first call, so callers never see null and can fill the
        // returned live list in place.
        if (this.item == null) {
            this.item = new ArrayList<WorkflowRoleDto>();
        }
        return this.item;
    }

}

/*
 * Value key of company number, process id and field id, with equals and a 31-based hashCode over
 * exactly those three so it can key hash collections. Clone is a shallow copy, which is enough
 * because the fields are an int and Strings.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessFormFieldPK implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private int companyId;
    private String processId;
    private String fieldId;

    public ProcessFormFieldPK() {
    }

    public ProcessFormFieldPK(int companyId, String processId, String fieldId, int slotId) {
        this.companyId = companyId;
        this.processId = processId;
        this.fieldId = fieldId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessFormFieldPK)) {
            return false;
        }

        ProcessFormFieldPK other = (ProcessFormFieldPK) object;

        if (this.companyId != other.companyId) {
            return false;
        }
        // Each id passes when both are the same reference or both null; a null here against a
        // non-null value fails.
        if (processId != other.processId && (processId == null || !processId.equals(other.processId))) {
            return false;
        }
        if (fieldId != other.fieldId && (fieldId == null || !fieldId.equals(other.fieldId))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from companyId and folds each id in with a multiplier of 31, so company 1 with
        // both ids null gives 31 and then 961.
        int hash = companyId;
        hash = 31 * hash + (processId != null ? processId.hashCode() : 0);
        hash = 31 * hash + (fieldId != null ? fieldId.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "com.welmeren.tds.ecm.workflow.model.ProcessFormFieldPK[companyId=" + companyId + ", processId=" + processId + ",fieldId=" + fieldId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public ProcessFormFieldPK clone() {
        try {
            // Cannot throw since the class implements Cloneable, so the null return below is not
            // reached in practice.
            return (ProcessFormFieldPK) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }

        return null;
    }
}

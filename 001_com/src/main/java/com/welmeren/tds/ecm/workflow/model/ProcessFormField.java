/*
 * Mutable record linking a ProcessFormFieldPK key to a field description and an integer slot
 * number. Identity is the key alone, so equals and hashCode ignore the description and slot. Clone
 * produces a copy whose key is itself cloned, so the two objects no longer share a key.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessFormField implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    protected ProcessFormFieldPK processFormFieldPK;
    private String fieldDescription;
    /**
     * Kept here, not in the key, so it has no effect on equality or hashing.
     */
    private int slotId;

    public ProcessFormField() {
    }

    public ProcessFormField(ProcessFormFieldPK processFormFieldPK) {
        this.processFormFieldPK = processFormFieldPK;
    }

    public ProcessFormFieldPK getProcessFormFieldPK() {
        return processFormFieldPK;
    }

    public void setProcessFormFieldPK(ProcessFormFieldPK processFormFieldPK) {
        this.processFormFieldPK = processFormFieldPK;
    }

    public String getFieldDescription() {
        return this.fieldDescription;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (processFormFieldPK != null ? processFormFieldPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessFormField)) {
            return false;
        }
        ProcessFormField other = (ProcessFormField) object;
        // Same reference or both null passes; a null key against a non-null one fails, else the
        // key's equals decides.
        if (this.processFormFieldPK != other.processFormFieldPK && (this.processFormFieldPK == null || !this.processFormFieldPK.equals(other.processFormFieldPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.welmeren.tds.ecm.workflow.model.ProcessFormField[processFormFieldPK=" + processFormFieldPK + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public ProcessFormField clone() {
        try {
            ProcessFormField ps = (ProcessFormField) super.clone();
            // Replaces the shared key reference left by the shallow super.clone; this needs a
            // non-null key, or this line throws NullPointerException.
            ps.setProcessFormFieldPK(this.processFormFieldPK.clone());
            return ps;
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }
        return null;
    }
}

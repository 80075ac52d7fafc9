/*
 * Serves as a five-part value key: equals and hashCode use companyId, processId, version,
 * stateSequence and propertyName together, so the key works in hash maps and sets. clone gives a
 * copy that shares nothing mutable, and toString lists all five fields for logs.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of an extended property; stateSequence 0 is the process itself.
 */
public class ExtendedPropertyFieldPK implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int companyId;
    private String processId;
    private int version;
    private int stateSequence;
    private String propertyName;

    public ExtendedPropertyFieldPK() {
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStateSequence() {
        return stateSequence;
    }

    public void setStateSequence(int stateSequence) {
        this.stateSequence = stateSequence;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Objects.hash covers exactly the fields equals compares, which keeps equal keys in the same
     * hash bucket; keys differing only in stateSequence 0 and 1 are unequal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(companyId, processId, version, stateSequence, propertyName);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false with no separate check.
        if (!(obj instanceof ExtendedPropertyFieldPK)) {
            return false;
        }
        ExtendedPropertyFieldPK other = (ExtendedPropertyFieldPK) obj;
        // Objects.equals treats two null processIds or propertyNames as equal.
        return companyId == other.companyId
                && Objects.equals(processId, other.processId)
                && version == other.version
                && stateSequence == other.stateSequence
                && Objects.equals(propertyName, other.propertyName);
    }

    @Override
    public String toString() {
        return "ExtendedPropertyFieldPK[" + "companyId=" + companyId + ", " + "processId=" + processId + ", " + "version=" + version + ", " + "stateSequence=" + stateSequence + ", " + "propertyName=" + propertyName + "]";
    }

    /**
     * super.clone copies fields one by one; all five are primitives or Strings, so the copy and
     * the original stay independent.
     */
    @Override
    public ExtendedPropertyFieldPK clone() {
        try {
            return (ExtendedPropertyFieldPK) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable; wrapping it unchecked lets
            // callers skip a try block.
            throw new IllegalStateException(e);
        }
    }
}

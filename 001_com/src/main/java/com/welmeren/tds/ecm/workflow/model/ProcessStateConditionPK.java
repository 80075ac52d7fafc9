/*
 * Serves as a five-part value key for state conditions: equals and hashCode use companyId,
 * processId, version, stateSequence and conditionSequence together, so it works as a hash map key.
 * clone returns an independent copy, and toString prints all five fields.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a state condition (script or signal).
 */
public class ProcessStateConditionPK implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int companyId;
    private String processId;
    private int version;
    private int stateSequence;
    private int conditionSequence;

    public ProcessStateConditionPK() {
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

    public int getConditionSequence() {
        return conditionSequence;
    }

    public void setConditionSequence(int conditionSequence) {
        this.conditionSequence = conditionSequence;
    }

    /**
     * Uses the same five fields as equals, keeping equal keys in the same bucket; two keys with
     * conditionSequence 1 and 2 on the same state differ.
     */
    @Override
    public int hashCode() {
        return Objects.hash(companyId, processId, version, stateSequence, conditionSequence);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof ProcessStateConditionPK)) {
            return false;
        }
        ProcessStateConditionPK other = (ProcessStateConditionPK) obj;
        // Only processId is an object; Objects.equals lets two null values match, and the four
        // ints compare with ==.
        return companyId == other.companyId
                && Objects.equals(processId, other.processId)
                && version == other.version
                && stateSequence == other.stateSequence
                && conditionSequence == other.conditionSequence;
    }

    @Override
    public String toString() {
        return "ProcessStateConditionPK[" + "companyId=" + companyId + ", " + "processId=" + processId + ", " + "version=" + version + ", " + "stateSequence=" + stateSequence + ", " + "conditionSequence=" + conditionSequence + "]";
    }

    /**
     * super.clone copies the fields; four ints and an immutable String leave nothing shared that
     * could change.
     */
    @Override
    public ProcessStateConditionPK clone() {
        try {
            return (ProcessStateConditionPK) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; the unchecked wrapper spares
            // callers a checked exception.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Serves as a mutable composite key naming one trigger by company, process, version, state
 * sequence and trigger sequence. The no-argument constructor leaves every field at zero or null,
 * so callers fill the key through the setters before using it. Equals and hashCode both read all
 * five fields, which keeps them consistent for hash-based collections.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a state trigger.
 */
public class ProcessStateTriggerPK implements Serializable, Cloneable {
    /**
     * Fixes the version of the serialized form; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int companyId;
    private String processId;
    private int version;
    private int stateSequence;
    private int triggerSequence;

    public ProcessStateTriggerPK() {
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

    public int getTriggerSequence() {
        return triggerSequence;
    }

    public void setTriggerSequence(int triggerSequence) {
        this.triggerSequence = triggerSequence;
    }

    /**
     * If any field is changed through a setter after the key is stored in a HashMap or HashSet,
     * this hash changes and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(companyId, processId, version, stateSequence, triggerSequence);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProcessStateTriggerPK)) {
            return false;
        }
        ProcessStateTriggerPK other = (ProcessStateTriggerPK) obj;
        // Keys (1, "P", 2, 3, 4) and (1, "P", 2, 3, 5) differ only in the trigger sequence and are
        // unequal; processId is compared null-safely.
        return companyId == other.companyId
                && Objects.equals(processId, other.processId)
                && version == other.version
                && stateSequence == other.stateSequence
                && triggerSequence == other.triggerSequence;
    }

    @Override
    public String toString() {
        return "ProcessStateTriggerPK[" + "companyId=" + companyId + ", " + "processId=" + processId + ", " + "version=" + version + ", " + "stateSequence=" + stateSequence + ", " + "triggerSequence=" + triggerSequence + "]";
    }

    @Override
    public ProcessStateTriggerPK clone() {
        try {
            return (ProcessStateTriggerPK) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Identifies one event script of one process version within a company by four fields, which
 * equals, hashCode and toString all read. A key can be built empty and filled through the setters,
 * or built in one step with the four-argument constructor. A clone is independent of its original
 * because every field is an int or an immutable String.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a process event script; eventId is the script name.
 */
public class WorkflowProcessEventPK implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int companyId;
    private String processId;
    private int version;
    private String eventId;

    public WorkflowProcessEventPK() {
    }

    /**
     * Takes its values in field order: company, process, version, event. No argument is checked,
     * so null ids are stored as given.
     */
    public WorkflowProcessEventPK(int companyId, String processId, int version, String eventId) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.eventId = eventId;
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

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(companyId, processId, version, eventId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WorkflowProcessEventPK)) {
            return false;
        }
        WorkflowProcessEventPK other = (WorkflowProcessEventPK) obj;
        // Both String fields are compared through Objects.equals, so two keys with a null eventId
        // and equal other fields are equal; toString prints such a field as null, e.g.
        // WorkflowProcessEventPK[companyId=1, processId=P, version=2, eventId=null].
        return companyId == other.companyId
                && Objects.equals(processId, other.processId)
                && version == other.version
                && Objects.equals(eventId, other.eventId);
    }

    @Override
    public String toString() {
        return "WorkflowProcessEventPK[" + "companyId=" + companyId + ", " + "processId=" + processId + ", " + "version=" + version + ", " + "eventId=" + eventId + "]";
    }

    @Override
    public WorkflowProcessEventPK clone() {
        try {
            return (WorkflowProcessEventPK) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

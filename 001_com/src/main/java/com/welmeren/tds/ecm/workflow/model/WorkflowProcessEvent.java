/*
 * Pairs an event's composite key (company, process, version, event id) with a free-text
 * description. Equality and hashing use only the key, so the description never affects whether two
 * events match. The four-argument constructor builds the key itself; the others take a ready-made
 * key by reference.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class WorkflowProcessEvent implements Serializable {
    protected WorkflowProcessEventPK workflowProcessEventPK;
    private String eventDescription;

    public WorkflowProcessEvent() {
    }

    public WorkflowProcessEvent(WorkflowProcessEventPK workflowProcessEventPK) {
        this.workflowProcessEventPK = workflowProcessEventPK;
    }

    public WorkflowProcessEvent(WorkflowProcessEventPK workflowProcessEventPK, String eventDescription) {
        this.workflowProcessEventPK = workflowProcessEventPK;
        this.eventDescription = eventDescription;
    }

    /**
     * Builds a new key from its four parts, leaving the description null.
     */
    public WorkflowProcessEvent(int companyId, String processId, int version, String eventId) {
        this.workflowProcessEventPK = new WorkflowProcessEventPK(companyId, processId, version, eventId);
    }

    public WorkflowProcessEventPK getWorkflowProcessEventPK() {
        return workflowProcessEventPK;
    }

    public void setWorkflowProcessEventPK(WorkflowProcessEventPK workflowProcessEventPK) {
        this.workflowProcessEventPK = workflowProcessEventPK;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key contributes to the hash, and a null key gives 0, which stays consistent
        // with equals.
        hash += (workflowProcessEventPK != null ? workflowProcessEventPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof WorkflowProcessEvent)) {
            return false;
        }
        WorkflowProcessEvent other = (WorkflowProcessEvent) object;
        // Two null keys count as equal. Otherwise the key's equals decides, so events that differ
        // only in description are still equal.
        if ((this.workflowProcessEventPK != other.workflowProcessEventPK) && (this.workflowProcessEventPK == null || !this.workflowProcessEventPK.equals(other.workflowProcessEventPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key; the description is left out.
        return "com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent[workflowProcessEventPK=" + workflowProcessEventPK + "]";
    }

}

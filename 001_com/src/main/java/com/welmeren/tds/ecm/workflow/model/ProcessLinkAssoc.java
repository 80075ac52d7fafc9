/*
 * A serializable association between a process link and its initial and final state sequences.
 * Identity rests on the composite ProcessLinkAssocPK alone, which hashCode, equals and toString
 * all delegate to. The state sequences are nullable wrappers and play no part in equality.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessLinkAssoc implements Serializable {
    /**
     * A fixed stream id, so serialized instances stay readable when the class is recompiled.
     */
    private static final long serialVersionUID = -9173710719538384403L;
    
    protected ProcessLinkAssocPK processLinkAssocPK;

    private Integer initialStateSequence;
    private Integer finalStateSequence;

    public ProcessLinkAssoc() {
    }

    public ProcessLinkAssoc(ProcessLinkAssocPK processLinkAssocPK) {
        this.processLinkAssocPK = processLinkAssocPK;
    }

    /**
     * Creates the key from company, process, version and link sequence. The state sequences are
     * left null.
     */
    public ProcessLinkAssoc(int companyId, String processId, int version, int linkSequence) {
        this.processLinkAssocPK = new ProcessLinkAssocPK(companyId, processId, version, linkSequence);
    }

    public ProcessLinkAssocPK getProcessLinkAssocPK() {
        return processLinkAssocPK;
    }

    public void setProcessLinkAssocPK(ProcessLinkAssocPK processLinkAssocPK) {
        this.processLinkAssocPK = processLinkAssocPK;
    }

    public Integer getInitialStateSequence() {
        return initialStateSequence;
    }

    public void setInitialStateSequence(Integer initialStateSequence) {
        this.initialStateSequence = initialStateSequence;
    }

    public Integer getFinalStateSequence() {
        return finalStateSequence;
    }

    public void setFinalStateSequence(Integer finalStateSequence) {
        this.finalStateSequence = finalStateSequence;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A key-less association hashes to 0, matching equals, which treats two null keys as
        // equal.
        hash += (processLinkAssocPK != null ? processLinkAssocPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessLinkAssoc)) {
            return false;
        }
        ProcessLinkAssoc other = (ProcessLinkAssoc) object;
        // Same reference (including both null) or equal keys means equal. A null key is never
        // equal to a non-null one.
        if ((this.processLinkAssocPK != other.processLinkAssocPK) && (this.processLinkAssocPK == null || !this.processLinkAssocPK.equals(other.processLinkAssocPK))) return false;
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.ProcessLinkAssoc[processLinkAssocPK=" + processLinkAssocPK + "]";
    }

}

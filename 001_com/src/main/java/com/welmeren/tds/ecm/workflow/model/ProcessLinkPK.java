/*
 * Composite key identifying a process link by company, process id, version and link sequence.
 * ProcessLink delegates its equality, hash and text form to it. The fields are set through the
 * constructor or setters and have no validation.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessLinkPK implements Serializable {
    private int companyId;
    private String processId;
    private int version;
    private int linkSequence;

    public ProcessLinkPK() {
    }

    /**
     * Stores the four parts as given. A null processId is accepted and handled by equals and
     * hashCode.
     */
    public ProcessLinkPK(int companyId, String processId, int version, int linkSequence) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.linkSequence = linkSequence;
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

    public int getLinkSequence() {
        return linkSequence;
    }

    public void setLinkSequence(int linkSequence) {
        this.linkSequence = linkSequence;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Casts a long company id down to int. Values outside the int range wrap, e.g. 4294967296L
     * (2^32) becomes 0.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the sum of three ints and the id's string hash. It stays consistent with
        // equals, since equal keys give equal sums.
        hash += companyId;
        hash += linkSequence;
        hash += version;
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // An instanceof check, so subclass instances with matching fields compare equal, and null
        // returns false.
        if (!(object instanceof ProcessLinkPK)) {
            return false;
        }
        ProcessLinkPK other = (ProcessLinkPK) object;
        if (this.companyId != other.companyId) return false;
        if (this.linkSequence != other.linkSequence) return false;
        if (this.version != other.version) return false;
        // A null id matches only null, and otherwise the ids are compared with String.equals.
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) return false;
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.ProcessLinkPK[companyId=" + companyId + ", processId=" + processId + ", version=" + version + ", linkSequence=" + linkSequence + "]";
    }
}

package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Composite key of company, process id, version and link sequence for ProcessLinkAssoc. It has the
 * same shape as ProcessLinkPK but is a separate type, so instances of the two never compare equal.
 */
public class ProcessLinkAssocPK implements Serializable {
	
    private int companyId;
    private String processId;
    private int version;
    private int linkSequence;

    public ProcessLinkAssocPK() {
    }

    public ProcessLinkAssocPK(int companyId, String processId, int version, int linkSequence) {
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
     * Narrows a long company id to int. Values outside the int range wrap, e.g. 4294967297L (2^32
     * + 1) becomes 1.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is a plain sum of the int fields and the string hash. Swapping values between
        // fields, such as companyId 1 and linkSequence 2 against companyId 2 and linkSequence 1,
        // gives the same hash. equals still tells them apart.
        hash += companyId;
        hash += linkSequence;
        hash += version;
        // A null process id contributes 0, so an unset id hashes like a null one.
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessLinkAssocPK)) {
            return false;
        }
        ProcessLinkAssocPK other = (ProcessLinkAssocPK) object;
        if (this.companyId != other.companyId) return false;
        if (this.linkSequence != other.linkSequence) return false;
        if (this.version != other.version) return false;
        // Two null process ids count as equal. Null against a non-null id, or unequal strings,
        // makes the keys unequal.
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) return false;
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.ProcessLinkPK[companyId=" + companyId + ", processId=" + processId + ", version=" + version + ", linkSequence=" + linkSequence + "]";
    }

}

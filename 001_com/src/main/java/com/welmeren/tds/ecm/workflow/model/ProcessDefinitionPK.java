/*
 * Two-part value key of company number and process id, with equals and hashCode over both so it
 * can key maps and sets.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessDefinitionPK implements Serializable {
    private int companyId;
    private String processId;

    public ProcessDefinitionPK() {
    }

    public ProcessDefinitionPK(int companyId, String processId) {
        this.companyId = companyId;
        this.processId = processId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Narrowing cast: a long outside int range wraps, e.g. 4294967297L is stored as 1.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sum of company number and id hash, e.g. company 5 with a null id hashes to 5.
        hash += companyId;
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessDefinitionPK)) {
            return false;
        }
        ProcessDefinitionPK other = (ProcessDefinitionPK) object;
        if (this.companyId != other.companyId) {
            return false;
        }
        // Same reference or both null passes; otherwise a null id here fails and String.equals
        // compares the rest.
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.ProcessDefinitionPK[companyId=" + companyId + ", processId=" + processId + "]";
    }
}

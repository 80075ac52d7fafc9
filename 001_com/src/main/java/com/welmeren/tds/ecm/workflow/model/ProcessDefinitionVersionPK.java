/*
 * Three-part value key of company number, process id and version number; equals and hashCode cover
 * all three, but toString prints only the process id, so keys for different versions print alike.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessDefinitionVersionPK implements Serializable {
    private int companyId;
    private String processId;
    private int version;

    public ProcessDefinitionVersionPK() {
    }

    public ProcessDefinitionVersionPK(int companyId, String processId, int version) {
        this.companyId = companyId;
        this.version = version;
        this.processId = processId;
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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Cast narrows to int, so values beyond int range wrap, such as 2147483648L becoming
     * -2147483648.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Simple sum, so company 1 version 2 and company 2 version 1 with the same id collide;
        // equals still separates them.
        hash += companyId;
        hash += version;
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessDefinitionVersionPK)) {
            return false;
        }
        ProcessDefinitionVersionPK other = (ProcessDefinitionVersionPK) object;
        if (this.companyId != other.companyId) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf yields the text null for a null id instead of throwing.
        return String.valueOf(processId);
    }
}

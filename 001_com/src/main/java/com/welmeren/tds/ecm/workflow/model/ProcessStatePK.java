/*
 * Serves as the composite identity of a workflow process state: company, process id, version and
 * sequence. Equality compares all four parts, and the hash is their sum, so equal keys always hash
 * alike. Cloning yields an independent key because every field is either an int or an immutable
 * String.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessStatePK implements Serializable, Cloneable {
    private int companyId; // Empresa
    private String processId; // Processo
    private int version; // Versão
    private int sequence; // Código do estado (seqExecu no Workflow Engine)

    public ProcessStatePK() {
    }

    public ProcessStatePK(int companyId, String processId, int version, int sequence) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.sequence = sequence;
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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Narrows the long to int, keeping only the low 32 bits. For example, 4294967297L is stored as
     * 1.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        // The sum ignores which field a number came from, so sequence 5 with version 2 hashes the
        // same as sequence 2 with version 5. Equals still tells them apart.
        int hash = 0;
        hash += companyId;
        hash += sequence;
        hash += version;
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ProcessStatePK)) {
            return false;
        }
        ProcessStatePK other = (ProcessStatePK) object;
        // The three int parts are compared first because they are cheap; the String is compared
        // last.
        if (this.companyId != other.companyId) {
            return false;
        }
        if (this.sequence != other.sequence) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        // Two null process ids count as equal, while null against a non-null id does not.
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.ProcessStatePK[companyId=" + companyId + ", processId="
                + processId + ", version=" + version + ", sequence=" + sequence + "]";
    }

    /**
     * Método para clonar a chave primária
     */
    @Override
    public ProcessStatePK clone() {
        try {
            // A shallow copy is enough here: the ints are copied by value and the String cannot be
            // changed.
            return (ProcessStatePK) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
            return null;
        }
    }
}

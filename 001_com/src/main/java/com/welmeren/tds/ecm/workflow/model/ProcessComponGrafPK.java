/*
 * Composite value key of four parts (a company number, a process id string, a version and a
 * sequence), with equals and hashCode built from all four so instances can serve as map or set
 * keys. Clone gives a shallow copy, which is enough because the only reference field is an
 * immutable String.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessComponGrafPK implements Serializable, Cloneable {
    private int companyId;
    private String processId;
    private int version;
    private int componGrafSequence;

    public ProcessComponGrafPK() {
    }

    public ProcessComponGrafPK(int companyId, String processId, int version, int componGrafSequence) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.componGrafSequence = componGrafSequence;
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

    public int getComponGrafSequence() {
        return componGrafSequence;
    }

    public void setComponGrafSequence(int componGrafSequence) {
        this.componGrafSequence = componGrafSequence;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * The long overload narrows by cast, so out-of-range values wrap: 2147483648L is stored as
     * -2147483648.
     */
    public void setCompanyId(long companyId) {
        this.companyId = (int) companyId;
    }

    @Override
    public int hashCode() {
        // Adds the three ints and the processId hash, so company 1, sequence 2, version 3 with a
        // null id gives 6; sequence 2 version 3 and sequence 3 version 2 share a hash, and equals
        // still tells them apart.
        int hash = 0;
        hash += companyId;
        hash += componGrafSequence;
        hash += version;
        hash += (processId != null ? processId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProcessComponGrafPK)) {
            return false;
        }
        ProcessComponGrafPK other = (ProcessComponGrafPK) object;
        if (this.companyId != other.companyId) {
            return false;
        }
        if (this.componGrafSequence != other.componGrafSequence) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        // Passes when both ids are the same reference, including both null; otherwise a null id
        // here fails and a non-null one is compared with String.equals.
        if ((this.processId != other.processId) && (this.processId == null || !this.processId.equals(other.processId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.datasul.technology.webdesk.model.temp.SwimLanePK[companyId=" + companyId + ", processId=" + processId + ", version=" + version + ", componGrafSequence=" + componGrafSequence + "]";
    }

    @Override
    public ProcessComponGrafPK clone() {
        try {
            // Because the class implements Cloneable, Object.clone does not throw here and the
            // null return below is not reached in practice.
            return (ProcessComponGrafPK) super.clone();
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }
        return null;
    }
}

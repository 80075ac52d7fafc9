/*
 * Composite key for a bend point on a process link: company, process id, version, link sequence
 * and bend sequence. It keeps equals and hashCode over the same five fields, builds a readable
 * toString, and offers a shallow clone. Unlike the other link keys, companyId is a long here.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessLinkBendPK implements Serializable, Cloneable {
	
	/**
	 * Held as long, so setCompanyId(long) stores values beyond the int range without loss.
	 */
	private long companyId;
	private String processId;
	private int version;
	private int linkSequence;
	private int bendSequence;

	@Override
    public String toString() {
	    // Builds the text with StringBuilder in field order, ending with the bend sequence.
	    return new StringBuilder().append("ProcessLinkBendPK [companyId=").append(this.companyId)
                .append(", processId=").append(this.processId)
                .append(", version=").append(this.version)
                .append(", linkSequence=").append(this.linkSequence)
                .append(", bendSequence=").append(this.bendSequence).append("]")
                .toString();
	}

	@Override
    public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
		if (obj == null) {
            return false;
        }
		// Uses exact class equality, so a subclass instance never equals this key, even with
		// matching fields.
		if (getClass() != obj.getClass()) {
            return false;
        }
		ProcessLinkBendPK other = (ProcessLinkBendPK) obj;
		if (this.bendSequence != other.bendSequence) {
            return false;
        }
		if (this.companyId != other.companyId) {
            return false;
        }
		if (this.linkSequence != other.linkSequence) {
            return false;
        }
		// Handles a null process id: null equals only null, and a non-null id is compared with
		// String.equals.
		if (this.processId == null) {
            if (other.processId != null) {
                return false;
            }
        } else if (!this.processId.equals(other.processId)) {
            return false;
        }
		if (this.version != other.version) {
            return false;
        }
		return true;
	}

	/**
	 * Leaves every field at its default, 0 and null, for frameworks or callers that fill it
	 * through setters.
	 */
	public ProcessLinkBendPK() {
	    // Construtor default sem inicializacao de campos.
	}

    public ProcessLinkBendPK(long companyId, String processId, int version, int linkSequence, int bendSequence) {
        this.companyId = companyId;
        this.processId = processId;
        this.version = version;
        this.linkSequence = linkSequence;
        this.bendSequence = bendSequence;
    }

    public String getProcessId() {
        return this.processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public int getBendSequence() {
        return this.bendSequence;
    }

    public void setBendSequence(int bendSequence) {
        this.bendSequence = bendSequence;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLinkSequence() {
        return this.linkSequence;
    }

    public void setLinkSequence(int linkSequence) {
        this.linkSequence = linkSequence;
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * Widens the int to long without loss. The overload lets int-typed callers set the id without
     * an explicit cast.
     */
    public void setCompanyId(int companyId) {
        this.companyId = (companyId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Standard 31-multiplier hash seeded with 1, which makes it order-sensitive, unlike the
        // additive hashes of the other keys.
        int result = 1;
        result = prime * result + this.bendSequence;
        // XOR of high and low halves folds the long into an int; e.g. companyId 7 contributes 7.
        result = prime * result + ((int) (this.companyId ^ (this.companyId >>> 32)));
        result = prime * result + this.linkSequence;
        result = prime * result + ((this.processId == null) ? 0 : this.processId.hashCode());
        result = prime * result + this.version;
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy through Object.clone. It cannot throw here because the class implements
        // Cloneable. The processId String is shared, which is harmless since strings are
        // immutable.
        return super.clone();
    }

}

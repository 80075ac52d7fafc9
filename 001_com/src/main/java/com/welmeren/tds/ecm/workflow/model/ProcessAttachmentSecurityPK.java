/*
 * Composite key for attachment security of a process state, made of company, process, version and
 * sequence; equality checks all four, and the hash is their plain sum.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessAttachmentSecurityPK implements Serializable  {
	private int companyId;
	private String processId;
	private int version;
	private int sequence;
	
	public ProcessAttachmentSecurityPK(){
	};
	
	public ProcessAttachmentSecurityPK(int companyId, String processId, int version, int sequence) {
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

    public void setCompanyId(long companyId) {
        // The narrowing cast keeps only the low 32 bits, so values outside the int range wrap.
        this.companyId = (int) companyId;
    }

	@Override
	public int hashCode() {
		int hash = 0;
		hash += this.companyId;
		hash += this.sequence;
		hash += this.version;
		// For companyId 1, version 1, sequence 1 and a null processId the hash is 3; the sum wraps
		// on overflow.
		hash += (this.processId != null ? this.processId.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(object instanceof ProcessAttachmentSecurityPK)) {
			return false;
		}
		ProcessAttachmentSecurityPK other = (ProcessAttachmentSecurityPK) object;
		if (this.companyId != other.companyId) {
			return false;
		}
		if (this.sequence != other.sequence) {
			return false;
		}
		if (this.version != other.version) {
			return false;
		}
		// This null-tolerant string check fails when exactly one processId is null or when two
		// non-null ones differ by String.equals; both null passes.
		if ((this.processId == null && other.processId != null) || (this.processId != null && !this.processId.equals(other.processId))) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "com.datasul.technology.webdesk.model.temp.ProcessAttachmentSecurityPK[companyId=" + this.companyId + ", processId=" + this.processId + ", version=" + this.version + ", sequence="
				+ this.sequence + "]";
	}

}

/*
 * Holds the access settings attached to one process record, identified by company id, process id,
 * version and sequence. Equality and hashing use only those four keys. Two instances that differ
 * in allocation, access level or edition mode therefore still compare equal and land in the same
 * hash bucket.
 */
package org.eclipse.bpmn2.documentacional;

import org.eclipse.bpmn2.AssignmentController;

import java.util.Objects;

public class BpmnProcessAttachmentSecurity {
	private int companyId;
	private String processId;
	private int version;
	private int sequence;
	private String engineAllocationId;
	private AssignmentController engineAllocationConfiguration;
	private String accessLevel;
	/**
	 * Boxed, so it stays null until set, unlike the int keys, which default to 0.
	 */
	private Boolean editionMode;
	
	public String getEngineAllocationId() {
		return engineAllocationId;
	}
	public void setEngineAllocationId(String engineAllocationId) {
		this.engineAllocationId = engineAllocationId;
	}
	public AssignmentController getEngineAllocationConfiguration() {
		return engineAllocationConfiguration;
	}
	public void setEngineAllocationConfiguration(AssignmentController engineAllocationConfiguration) {
		this.engineAllocationConfiguration = engineAllocationConfiguration;
	}
	public String getAccessLevel() {
		return accessLevel;
	}
	public void setAccessLevel(String accessLevel) {
		this.accessLevel = accessLevel;
	}
	public Boolean getEditionMode() {
		return editionMode;
	}
	public void setEditionMode(Boolean editionMode) {
		this.editionMode = editionMode;
	}
	
	/**
	 * This instance's processId must be non-null, since it is dereferenced for the comparison; the
	 * three int keys are compared directly.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BpmnProcessAttachmentSecurity)) {
			return false;
		}
		BpmnProcessAttachmentSecurity other = (BpmnProcessAttachmentSecurity)object;
		if (this.companyId != other.companyId || !this.processId.equals(other.processId) || this.version != other.version || this.sequence != other.sequence) {
			return false;
		}
		return true;
	}
	
	/**
	 * Built from the same four keys as equals, so equal objects get equal hashes, and Objects.hash
	 * accepts a null processId.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(companyId, processId, version, sequence);
	}
	
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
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

	/**
	 * Reports only the company id, so different processes of one company print the same text.
	 */
	@Override
	public String toString() {
		return "com.welmeren.eclipse.ECMProcessAttachmentSecurity[processAttachmentSecurityPK=" + companyId + "]";
	} 

}

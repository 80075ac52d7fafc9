/*
 * Holds the attachment access rule for one process state: an engine allocation id and
 * configuration, an access level and an optional edition mode flag, keyed by
 * ProcessAttachmentSecurityPK. Equality, hashing and toString depend only on that key, so the
 * other fields can change without affecting lookups in hash-based collections.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ProcessAttachmentSecurity implements Serializable {

  protected ProcessAttachmentSecurityPK processAttachmentSecurityPK;
  private String engineAllocationId;
  /**
   * Starts empty rather than null, but the four-argument constructor and the setter can still
   * store null.
   */
  private String engineAllocationConfiguration = "";
  private String accessLevel;
  /**
   * A Boolean wrapper, so it can be true, false or unset (null); callers unboxing it must handle
   * null.
   */
  private Boolean editionMode;

  public ProcessAttachmentSecurity() {
  }

  public ProcessAttachmentSecurity(ProcessAttachmentSecurityPK processAttachmentSecurityPK) {
    this.processAttachmentSecurityPK = processAttachmentSecurityPK;
  }

  public ProcessAttachmentSecurity(ProcessAttachmentSecurityPK processAttachmentSecurityPK, String engineAllocationId, String engineAllocationConfiguration, String accessLevel) {
    this.processAttachmentSecurityPK = processAttachmentSecurityPK;
    this.engineAllocationId = engineAllocationId;
    this.engineAllocationConfiguration = engineAllocationConfiguration;
    this.accessLevel = accessLevel;
  }

  public ProcessAttachmentSecurity(int companyId, String processId, int version, int sequence) {
    // Builds a new key from the four parts and leaves the allocation id and access level null and
    // the configuration empty.
    this.processAttachmentSecurityPK = new ProcessAttachmentSecurityPK(companyId, processId, version, sequence);
  }

  public ProcessAttachmentSecurityPK getProcessAttachmentSecurityPK() {
    return processAttachmentSecurityPK;
  }

  public void setProcessAttachmentSecurityPK(ProcessAttachmentSecurityPK processAttachmentSecurityPK) {
    this.processAttachmentSecurityPK = processAttachmentSecurityPK;
  }

  public String getEngineAllocationId() {
    return engineAllocationId;
  }

  public void setEngineAllocationId(String engineAllocationId) {
    this.engineAllocationId = engineAllocationId;
  }

  public String getEngineAllocationConfiguration() {
    // Callers always receive a string, because a stored null is returned as empty.
    if (engineAllocationConfiguration == null ) {
      return "";
    }
    return engineAllocationConfiguration;
  }

  public void setEngineAllocationConfiguration(String engineAllocationConfiguration) {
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

  @Override
  public int hashCode() {
    int hash = 0;
    hash += this.processAttachmentSecurityPK != null ? this.processAttachmentSecurityPK.hashCode() : 0;
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessAttachmentSecurity)) {
      return false;
    }
    ProcessAttachmentSecurity other = (ProcessAttachmentSecurity) object;
    // The same key reference, including both null, matches; otherwise a null key here never equals
    // a non-null one.
    if (this.processAttachmentSecurityPK != other.processAttachmentSecurityPK && (this.processAttachmentSecurityPK == null || !this.processAttachmentSecurityPK.equals(other.processAttachmentSecurityPK))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "com.datasul.technology.webdesk.model.temp.ProcessAttachmentSecurity[processAttachmentSecurityPK=" + this.processAttachmentSecurityPK + "]";
  }
}

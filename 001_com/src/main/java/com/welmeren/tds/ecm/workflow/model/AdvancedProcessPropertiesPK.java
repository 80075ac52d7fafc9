/*
 * Composite key for an advanced process property, made of company, process, version and property
 * id. Equality compares all four fields with null-tolerant string checks, and the hash is their
 * plain sum, so equal keys always hash alike.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class AdvancedProcessPropertiesPK implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  private int companyId;
  private String processId;
  private String propertyId;
  private int version;

  public AdvancedProcessPropertiesPK() {
  }

  public AdvancedProcessPropertiesPK(int companyId, String processId, int version, String propertyId) {
    this.companyId = companyId;
    this.processId = processId;
    this.version = version;
    this.propertyId = propertyId;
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

  public void setCompanyId(long companyId) {
    // The narrowing cast keeps only the low 32 bits; for example 4294967301L (2^32 + 5) becomes 5.
    this.companyId = (int) companyId;
  }

  @Override
  public int hashCode() {
    // The hash is a plain sum of the parts; for companyId 1, version 2 and both strings null the
    // hash is 3, and int overflow simply wraps.
    int hash = 0;
    hash += this.companyId;
    hash += this.propertyId != null ? this.propertyId.hashCode() : 0;
    hash += this.version;
    hash += this.processId != null ? this.processId.hashCode() : 0;
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof AdvancedProcessPropertiesPK)) {
      return false;
    }
    AdvancedProcessPropertiesPK other = (AdvancedProcessPropertiesPK) object;
    if (this.companyId != other.companyId) {
      return false;
    }
    // The reference check first covers the both-null case; otherwise a null here with a non-null
    // other fails, and a non-null value is compared with String.equals.
    if (this.propertyId != other.propertyId && (this.propertyId == null || !this.propertyId.equals(other.propertyId))) {
      return false;
    }
    if (this.version != other.version) {
      return false;
    }
    if (this.processId != other.processId && (this.processId == null || !this.processId.equals(other.processId))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "com.datasul.technology.webdesk.model.temp.ProcessStatePK[companyId=" + this.companyId + ", processId=" + this.processId + ", version=" + this.version + ", propertyId="
        + this.propertyId + "]";
  }

  @Override
  public AdvancedProcessPropertiesPK clone() {
    try {
      // Because the class implements Cloneable, Object.clone performs a field-by-field copy and
      // the catch branch is not reached; the String fields are immutable, so sharing them is
      // enough.
      return (AdvancedProcessPropertiesPK) super.clone();
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
      return null;
    }
  }

  public String getPropertyId() {
    return propertyId;
  }

  public void setPropertyId(String propertyId) {
    this.propertyId = propertyId;
  }
}

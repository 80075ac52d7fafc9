/*
 * Composite key for a process state condition, built from company, process, version and sequence.
 * equals and hashCode use just those four fields, so expressionOrder is carried along but two keys
 * that differ only in it compare equal and hash alike.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ConditionProcessStatePK implements Serializable, Cloneable {

  private int companyId;
  private String processId;
  /**
   * Not set by the four-argument constructor, so it stays 0 until setExpressionOrder is called.
   */
  private int expressionOrder;
  private int version;
  private int sequence;

  public ConditionProcessStatePK() {
  }

  public ConditionProcessStatePK(int companyId, String processId, int version, int sequence) {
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
    // The narrowing cast keeps the low 32 bits, so a long above Integer.MAX_VALUE wraps; for
    // example 2147483648L becomes -2147483648.
    this.companyId = (int) companyId;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Summing the fields means different keys can collide; for example sequence 1 with version 2
    // and sequence 2 with version 1, other fields equal, both give the same hash.
    hash += this.companyId;
    hash += this.sequence;
    hash += this.version;
    hash += this.processId != null ? this.processId.hashCode() : 0;
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ConditionProcessStatePK)) {
      return false;
    }
    ConditionProcessStatePK other = (ConditionProcessStatePK) object;
    if (this.companyId != other.companyId) {
      return false;
    }
    if (this.sequence != other.sequence) {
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
    return "com.datasul.technology.webdesk.model.temp.ProcessStatePK[companyId=" + this.companyId + ", processId=" + this.processId + ", version=" + this.version + ", sequence="
        + this.sequence + "]";
  }

  @Override
  public ConditionProcessStatePK clone() {
    try {
      // With Cloneable implemented, Object.clone copies every field, including expressionOrder, so
      // the catch is not reached.
      return (ConditionProcessStatePK) super.clone();
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
      return null;
    }
  }

  public int getExpressionOrder() {
    return expressionOrder;
  }

  public void setExpressionOrder(int expressionOrder) {
    this.expressionOrder = expressionOrder;
  }
}

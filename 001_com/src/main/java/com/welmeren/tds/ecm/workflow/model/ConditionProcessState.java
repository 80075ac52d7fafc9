/*
 * Models one condition of a process state: a condition text, the destination sequence it leads to
 * and engine allocation settings, all keyed by a ConditionProcessStatePK. Identity rests only on
 * that key, since equals and hashCode ignore the other fields. clone copies the object and then
 * gives the copy its own key instance, so changing the copy's key leaves the original untouched.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class ConditionProcessState implements Serializable, Cloneable {

  protected ConditionProcessStatePK conditionProcessStatePK;
  private String condition;
  private int destinationSequenceId;
  private String engineAllocationConfiguration;
  private String engineAllocationId;

  public ConditionProcessState() {
  }

  public ConditionProcessState(ConditionProcessStatePK conditionProcessStatePK) {
    this.conditionProcessStatePK = conditionProcessStatePK;
  }

  public ConditionProcessState(int companyId, String processId, int version, int sequence) {
    // The key built here keeps expressionOrder at its default 0.
    this.conditionProcessStatePK = new ConditionProcessStatePK(companyId, processId, version, sequence);
  }

  public ConditionProcessStatePK getConditionProcessStatePK() {
    return conditionProcessStatePK;
  }

  public void setConditionProcessStatePK(ConditionProcessStatePK conditionProcessStatePK) {
    this.conditionProcessStatePK = conditionProcessStatePK;
  }

  public String getEngineAllocationId() {
    return engineAllocationId;
  }

  public void setEngineAllocationId(String engineAllocationId) {
    this.engineAllocationId = engineAllocationId;
  }

  public String getEngineAllocationConfiguration() {
    return engineAllocationConfiguration;
  }

  public void setEngineAllocationConfiguration(String engineAllocationConfiguration) {
    this.engineAllocationConfiguration = engineAllocationConfiguration;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Only the key is hashed, matching equals; a null key hashes to 0.
    hash += this.conditionProcessStatePK != null ? this.conditionProcessStatePK.hashCode() : 0;
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ConditionProcessState)) {
      return false;
    }
    ConditionProcessState other = (ConditionProcessState) object;
    // The same reference, including both null, passes; otherwise the keys must be equal by
    // ConditionProcessStatePK.equals, which a null key on this side never satisfies.
    if (this.conditionProcessStatePK != other.conditionProcessStatePK && (this.conditionProcessStatePK == null || !this.conditionProcessStatePK.equals(other.conditionProcessStatePK))) {
      return false;
    }
    return true;
  }

  @Override
  public ConditionProcessState clone() {
    try {
      ConditionProcessState ps = (ConditionProcessState) super.clone();
      // Requires a non-null key: with a null key this call throws NullPointerException, which the
      // catch does not handle.
      ps.setConditionProcessStatePK(this.conditionProcessStatePK.clone());
      return ps;
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
      return null;
    }

  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public String getCondition() {
    return condition;
  }

  public void setDestinationSequenceId(int destinationSequenceId) {
    this.destinationSequenceId = destinationSequenceId;
  }

  public int getDestinationSequenceId() {
    return destinationSequenceId;
  }
}

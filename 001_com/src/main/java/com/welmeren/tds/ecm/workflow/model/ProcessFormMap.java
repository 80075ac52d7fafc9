/*
 * A serializable record that ties a field of one process to a field of a sub-process, scoped by
 * tenant, process code, version, state sequence and a flow value. Its state is set only through
 * the setters. equals and hashCode cover the same eight fields, so two instances with equal values
 * behave as one key in hash-based collections.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Classe do map de processos e formulário
 * 
 */
@SuppressWarnings("serial")
public class ProcessFormMap implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so it stays null until a value is set. Two maps that differ only in this id compare
	 * equal, so a HashSet of them keeps just one.
	 */
	private Long formMapId;
	private long tenantId;
	private String processCode;
	private int stateSequence;
	private int version;
	private String subProcessCode;
	private String processField;
	private String subProcessField;
	/**
	 * Plain int with no range checks. Like the other int fields it defaults to 0 when unset, and
	 * that 0 takes part in equality.
	 */
	private int mapFlow;

	public Long getFormMapId() {
		return formMapId;
	}

	public void setFormMapId(Long formMapId) {
		this.formMapId = formMapId;
	}

	public long getTenantId() {
		return tenantId;
	}

	public void setTenantId(long tenantId) {
		this.tenantId = tenantId;
	}

	public String getProcessCode() {
		return processCode;
	}

	public void setProcessCode(String processCode) {
		this.processCode = processCode;
	}

	public int getStateSequence() {
		return stateSequence;
	}

	public void setStateSequence(int stateSequence) {
		this.stateSequence = stateSequence;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getSubProcessCode() {
		return subProcessCode;
	}

	public void setSubProcessCode(String subProcessCode) {
		this.subProcessCode = subProcessCode;
	}

	public String getProcessField() {
		return processField;
	}

	public void setProcessField(String processField) {
		this.processField = processField;
	}

	public String getSubProcessField() {
		return subProcessField;
	}

	public void setSubProcessField(String subProcessField) {
		this.subProcessField = subProcessField;
	}

	public int getMapFlow() {
		return mapFlow;
	}

	public void setMapFlow(int mapFlow) {
		this.mapFlow = mapFlow;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
        // Because equality uses getClass rather than instanceof, a subclass instance is never
        // equal to a plain ProcessFormMap, even with identical fields.
        if (object == null || getClass() != object.getClass()) return false;

        ProcessFormMap that = (ProcessFormMap) object;

        if (tenantId != that.tenantId) return false;
        if (version != that.version) return false;
        if (stateSequence != that.stateSequence) return false;
        if (mapFlow != that.mapFlow) return false;
        // Null-safe comparison: two null codes count as equal, and null against a non-null code is
        // unequal. The next lines and the return follow the same pattern.
        if (processCode != null ? !processCode.equals(that.processCode) : that.processCode != null) return false;
        if (processField != null ? !processField.equals(that.processField) : that.processField != null) return false;
        if (subProcessField != null ? !subProcessField.equals(that.subProcessField) : that.subProcessField != null) return false;
        return subProcessCode != null ? subProcessCode.equals(that.subProcessCode) : that.subProcessCode == null;
	}

	@Override
	public int hashCode() {
		// formMapId is not part of equals, so it stays out of the hash as well
		int result = 0;
        // Folds the 64-bit tenant id into 32 bits by XORing its high and low halves. For example,
        // (1L << 32) | 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (tenantId ^ (tenantId >>> 32));
        result = 31 * result + (processCode != null ? processCode.hashCode() : 0);
        // Each step multiplies the running value by 31 before adding the next field, so the field
        // order matters. Changing this order changes every hash, though equality is unaffected.
        result = 31 * result + version;
        result = 31 * result + stateSequence;
        result = 31 * result + mapFlow;
        result = 31 * result + (subProcessCode != null ? subProcessCode.hashCode() : 0);
        result = 31 * result + (processField != null ? processField.hashCode() : 0);
        result = 31 * result + (subProcessField != null ? subProcessField.hashCode() : 0);
        return result;
	}
}

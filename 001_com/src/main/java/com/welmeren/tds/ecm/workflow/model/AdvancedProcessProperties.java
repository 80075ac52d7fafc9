/*
 * Stores one advanced property value of a process, identified by a composite key, with value-based
 * equality over both the key and the value.
 */
package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

public class AdvancedProcessProperties implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	protected AdvancedProcessPropertiesPK advancedProcessPropertiesPK;
	private String propertieValue;
	
	public AdvancedProcessProperties() {
		super();
	}
	
	public AdvancedProcessPropertiesPK getAdvancedProcessPropertiesPK() {
		return advancedProcessPropertiesPK;
	}
	
	public void setAdvancedProcessPropertiesPK(AdvancedProcessPropertiesPK advancedProcessPropertiesPK) {
		this.advancedProcessPropertiesPK = advancedProcessPropertiesPK;
	}
	
	public String getPropertieValue() {
		return propertieValue;
	}
	
	public void setPropertieValue(String propertieValue) {
		this.propertieValue = propertieValue;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the standard 31-multiplier combination; a null key or value contributes 0, so a
		// fresh instance hashes to 31*31 = 961.
		result = prime * result
				+ ((advancedProcessPropertiesPK == null) ? 0 : advancedProcessPropertiesPK.hashCode());
		result = prime * result + ((propertieValue == null) ? 0 : propertieValue.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares the exact class, so a subclass instance never equals a plain
		// AdvancedProcessProperties even with the same fields.
		if (getClass() != obj.getClass())
			return false;
		AdvancedProcessProperties other = (AdvancedProcessProperties) obj;
		if (advancedProcessPropertiesPK == null) {
			if (other.advancedProcessPropertiesPK != null)
				return false;
		} else if (!advancedProcessPropertiesPK.equals(other.advancedProcessPropertiesPK))
			return false;
		// The value is part of equality, so two entries with the same key but different values are
		// not equal.
		if (propertieValue == null) {
			if (other.propertieValue != null)
				return false;
		} else if (!propertieValue.equals(other.propertieValue))
			return false;
		return true;
	}
	
}

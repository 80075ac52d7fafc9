/*
 * Holds one extended property: its name, an integer type code, a description, a value and a
 * default flag. The type is stored only as an int. getExtendedPropertyType maps it back to an
 * ExtendedPropertyType constant, and the enum overload of setPropertyType stores that constant's
 * code, so both views read and write the same field.
 */
package org.eclipse.bpmn2.impl;

import org.eclipse.bpmn2.ExtendedProperty;
import org.eclipse.bpmn2.ExtendedPropertyType;

/**
 * An extended field of a process element: name, type code (see ExtendedPropertyType), description and value.
 */
public class ExtendedPropertyImpl implements ExtendedProperty {

	private String propertyName;
	/**
	 * An int code matched against ExtendedPropertyType.getValue(); the setters accept any int.
	 */
	private int propertyType;
	private String propertyDescription;
	private String propertyValue;
	private boolean defaultProperty;

	public ExtendedPropertyImpl() {
	}

	/**
	 * Leaves propertyValue null, so it must be filled later with setPropertyValue.
	 */
	public ExtendedPropertyImpl(String propertyName, int propertyType, String propertyDescription, boolean defaultProperty) {
		this.propertyName = propertyName;
		this.propertyType = propertyType;
		this.propertyDescription = propertyDescription;
		this.defaultProperty = defaultProperty;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(int propertyType) {
		this.propertyType = propertyType;
	}

	public String getPropertyDescription() {
		return propertyDescription;
	}

	public void setPropertyDescription(String propertyDescription) {
		this.propertyDescription = propertyDescription;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public boolean isDefaultProperty() {
		return defaultProperty;
	}

	public void setDefaultProperty(boolean defaultProperty) {
		this.defaultProperty = defaultProperty;
	}

	public ExtendedPropertyType getExtendedPropertyType() {
		// Linear scan over values(); the first constant whose code equals propertyType is
		// returned.
		for (ExtendedPropertyType type : ExtendedPropertyType.values()) {
			if (type.getValue() == propertyType) {
				return type;
			}
		}
		// Reached when no constant carries the stored code, including the field's default of 0 if
		// no constant uses 0.
		return null;
	}

	public void setPropertyType(ExtendedPropertyType propertyType) {
		// A null argument throws NullPointerException here, before the stored code changes.
		setPropertyType(propertyType.getValue());
	}
}

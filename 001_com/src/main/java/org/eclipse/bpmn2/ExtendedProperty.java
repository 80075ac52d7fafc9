/*
 * Describes one extended field: its name, description, value, default flag and input kind.
 */
package org.eclipse.bpmn2;

/**
 * An extended field of a process element.
 */
public interface ExtendedProperty {

	String getPropertyName();

	void setPropertyName(String propertyName);

	int getPropertyType();

	void setPropertyType(int propertyType);

	/**
	 * Accepts the kind in its enum form; each ExtendedPropertyType carries its int code, e.g. DATE
	 * is 3.
	 */
	void setPropertyType(ExtendedPropertyType propertyType);

	ExtendedPropertyType getExtendedPropertyType();

	String getPropertyDescription();

	void setPropertyDescription(String propertyDescription);

	String getPropertyValue();

	void setPropertyValue(String propertyValue);

	boolean isDefaultProperty();

	void setDefaultProperty(boolean defaultProperty);

}

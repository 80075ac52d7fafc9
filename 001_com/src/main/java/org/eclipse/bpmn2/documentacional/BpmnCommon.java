/*
 * Common contract for task types holding an integer type and extended properties, the latter also
 * settable from serialized text.
 */
package org.eclipse.bpmn2.documentacional;

import java.util.ArrayList;

import org.eclipse.bpmn2.ExtendedProperty;

public interface BpmnCommon {

	public int getType();

	public void setType(int newType);

	public ArrayList<ExtendedProperty> getExtendedFields();

	public void setExtendedFields(ArrayList<ExtendedProperty> newValue);

	public void setExtendedFieldsString(String newExtendedFields);

}

package com.welmeren.tds.ecm.designer.property.bpmn;

import org.eclipse.bpmn2.ExtendedPropertyType;

/**
 * A predefined extended field offered when an attribute is added to an element: its name (the
 * field id, as in BpmnDefaultExtendedFields), label and type. Fields sort by name.
 */
public class BpmnDefaultExtentedField implements Comparable<BpmnDefaultExtentedField> {

	private final String name;
	private final String label;
	private final ExtendedPropertyType type;

	public BpmnDefaultExtentedField(String name, String label, ExtendedPropertyType type) {
		this.name = name;
		this.label = label;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public ExtendedPropertyType getType() {
		return type;
	}

	public int compareTo(BpmnDefaultExtentedField other) {
		return name.compareToIgnoreCase(other.name);
	}
}

package org.eclipse.bpmn2;

/**
 * Kind of input of an extended field, with the code it is stored under.
 */
public enum ExtendedPropertyType {
	TEXTBOX(0), TEXTAREA(1), NUMBER(2), DATE(3), CHECKBOX(4);

	private final int value;

	private ExtendedPropertyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

package org.eclipse.bpmn2;

/**
 * An advanced property of a process: a key and its value.
 */
public class AdvancedPropertyProcess {

	private String id;
	private String value;

	public AdvancedPropertyProcess() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

package org.eclipse.bpmn2.impl;

/**
 * Maps a form field of the process to one of the sub-process; mapFlow is the direction of the copy.
 */
public class BpmnProcessFormMap {

	private String processField;
	private String subProcessField;
	private int mapFlow;

	public BpmnProcessFormMap() {
	}

	public BpmnProcessFormMap(String processField, String subProcessField, int mapFlow) {
		this.processField = processField;
		this.subProcessField = subProcessField;
		this.mapFlow = mapFlow;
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
}

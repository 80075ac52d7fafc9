package org.eclipse.bpmn2.documentacional;

/**
 * A signal condition of an event: the id of the signal.
 */
public class BpmnSignalData implements IBpmnCondition {

	private int signalId;
	private String value;

	public BpmnSignalData() {
	}

	public int getSignalId() {
		return signalId;
	}

	public void setSignalId(int signalId) {
		this.signalId = signalId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

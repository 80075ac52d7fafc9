package org.eclipse.bpmn2.impl;

/**
 * A form field of the process used as card descriptor: field id, label and card index.
 */
public class BpmnProcessFormField {

	private String id;
	private String label;
	private String cardIndex;

	public BpmnProcessFormField() {
	}

	public BpmnProcessFormField(String id, String label, String cardIndex) {
		this.id = id;
		this.label = label;
		this.cardIndex = cardIndex;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCardIndex() {
		return cardIndex;
	}

	public void setCardIndex(String cardIndex) {
		this.cardIndex = cardIndex;
	}
}

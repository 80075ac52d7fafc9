package org.eclipse.bpmn2.documentacional;

/**
 * A message sent by an element: type, receiver, subject and content.
 */
public class BpmnMessageData implements IBpmnCondition {

	private int type;
	private String receiver;
	private String subject;
	private String content;

	public BpmnMessageData() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The subject identifies the message among the conditions of an element.
	 */
	public String getValue() {
		return subject;
	}
}

/*
 * Contract for elements that hold message data both as an object and as its serialized string
 * form.
 */
package org.eclipse.bpmn2.documentacional;

public interface BpmnMessageSender {
	
	void setMessageData(BpmnMessageData messageData);
	
	BpmnMessageData getMessageData();
	
	void setMessageDataString(String messageData);
	
	String getMessageDataString();
 
}

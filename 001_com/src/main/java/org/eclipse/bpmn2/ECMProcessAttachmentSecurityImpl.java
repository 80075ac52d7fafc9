package org.eclipse.bpmn2;

import org.eclipse.bpmn2.documentacional.BpmnProcessAttachmentSecurity;

/**
 * Attachment security record of a process, as the designer keeps it in the process.
 */
public class ECMProcessAttachmentSecurityImpl extends BpmnProcessAttachmentSecurity implements ECMProcessAttachmentSecurity {

	public ECMProcessAttachmentSecurityImpl() {
	}

}

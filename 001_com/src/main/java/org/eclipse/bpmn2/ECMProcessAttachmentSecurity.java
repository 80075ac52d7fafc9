package org.eclipse.bpmn2;

/**
 * Who may see or edit the attachments of a process, per sequence.
 */
public interface ECMProcessAttachmentSecurity {

	int getSequence();

	String getEngineAllocationId();

	AssignmentController getEngineAllocationConfiguration();

	String getAccessLevel();

	Boolean getEditionMode();

}

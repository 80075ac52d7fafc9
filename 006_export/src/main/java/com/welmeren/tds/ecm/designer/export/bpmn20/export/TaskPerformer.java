package com.welmeren.tds.ecm.designer.export.bpmn20.export;

/**
 * A task of the XPDL export and the participant (pool or lane) that performs it.
 */
public class TaskPerformer {
	private final String taskId;
	private final String participantId;

	public TaskPerformer(String taskId, String participantId) {
		this.taskId = taskId;
		this.participantId = participantId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getParticipantId() {
		return participantId;
	}
}

/*
 * Holds string keys for extended fields: those prefixed TASK_ apply to tasks and those prefixed
 * DIAGRAM_ apply to diagrams. Code elsewhere compares against these exact values, so a change to
 * any value alters which stored entries match. The class is final and its one constructor is
 * private, so it cannot be subclassed or created from outside.
 */
package org.eclipse.bpmn2.documentacional;

public final class BpmnExtendedFieldId {

	public static final String TASK_INITIAL_STATE = "initialState";

	public static final String TASK_DESCRIPTION = "description";

	public static final String TASK_INSTRUCTION = "instruction";

	public static final String TASK_DEADLINE_TIME = "deadlineTime";

	public static final String TASK_COUNTER_SIGN = "counterSign";

	public static final String TASK_INHIBIT_TRANSFER = "inhibitTransfer";

	public static final String TASK_JOINT = "joint";

	public static final String TASK_AGREEMENT_PERCENTAGE = "agreementPercentage";

	public static final String TASK_NOTIFY_AUTHORITY_FOLLOW_UP = "notifyAuthorityFollowUp";

	public static final String TASK_NOTIFY_REQUISITIONER_FOLLOW_UP = "notifyRequisitionerFollowUp";

	/**
	 * The value ends in "FollowUp", following the two constants above, even though the constant
	 * name does not.
	 */
	public static final String TASK_NOTIFY_MANAGER = "notifyManagerFollowUp";

	public static final String TASK_NOTIFY_AUTHORITY_DELAY = "notifyAuthorityDelay";

	public static final String TASK_NOTIFY_REQUISITIONER_DELAY = "notifyRequisitionerDelay";

	public static final String TASK_NOTIFY_MANAGER_DELAY = "notifyManagerDelay";

	public static final String TASK_ALLOWANCE_AUTHORITY_TIME = "allowanceAuthorityTime";

	/**
	 * The frequency keys spell their values with "frequence", and any stored key has to match that
	 * exact text.
	 */
	public static final String TASK_FREQUENCY_AUTHORITY_TIME = "frequenceAuthorityTime";

	public static final String TASK_ALLOWANCE_REQUISITIONER_TIME = "allowanceRequisitionerTime";

	public static final String TASK_FREQUENCY_REQUISITIONER_TIME = "frequenceRequisitionerTime";

	public static final String TASK_ALLOWANCE_MANAGER_TIME = "allowanceManagerTime";

	public static final String TASK_FREQUENCY_MANAGER_TIME = "frequenceManagerTime";

	public static final String DIAGRAM_INSTRUCTION = "diagramInstruction";

	public static final String DIAGRAM_ACTIVE = "diagramActive";

	/**
	 * Unlike DIAGRAM_INSTRUCTION and DIAGRAM_ACTIVE, this value and the next one carry no
	 * "diagram" prefix.
	 */
	public static final String DIAGRAM_PUBLIC_PROCESS = "publicProcess";

	public static final String DIAGRAM_CATEGORY_ID = "categoryId";

	public static final String DIAGRAM_VERSION_DESCRIPTION = "versionDescription";

	public static final String DIAGRAM_UPDATE_ATTACHMENTS_VERSION = "updateAttachmentsVersion";

	public static final String DIAGRAM_COUNTER_SIGN = "diagramCounterSign";

	/**
	 * Assigned only by the private constructor and never changed afterwards.
	 */
	private int id;

	private BpmnExtendedFieldId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}

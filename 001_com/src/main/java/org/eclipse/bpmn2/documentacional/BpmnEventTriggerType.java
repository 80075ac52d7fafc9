/*
 * Lists the kinds of trigger an event can have, each with a fixed int value that can be looked up
 * in either direction. getValueByEventType maps the start and intermediate event ids of
 * ProcessStateBpmnType onto these values, and getTextValue gives a display word for some of the
 * kinds.
 */
package org.eclipse.bpmn2.documentacional;

public enum BpmnEventTriggerType {

	SIGNAL(0),

	MESSAGE(1),

	TIMER(2),

	CONDITIONAL(3),

	MULTIPLE(4),

	PARALLEL(5);

	int value;

	private BpmnEventTriggerType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * A linear search over all constants that returns null for a value with no constant, such as
	 * 6.
	 */
	public static BpmnEventTriggerType getByValue(int value) {
		for (BpmnEventTriggerType type : values())
			if (value == type.getValue())
				return type;
		return null;
	}

	/**
	 * Start and intermediate variants map to the same kind; any other id falls back to TIMER (2),
	 * so MESSAGE is never returned here.
	 */
	public static int getValueByEventType(int eventType) {
		if (eventType == ProcessStateBpmnType.START_EVENT_TIMER.getId() || eventType == ProcessStateBpmnType.INTERMEDIATE_EVENT_TIMER.getId())
			return BpmnEventTriggerType.TIMER.getValue();
		else if (eventType == ProcessStateBpmnType.START_EVENT_SIGNAL.getId() || eventType == ProcessStateBpmnType.INTERMEDIATE_EVENT_SIGNAL.getId())
			return BpmnEventTriggerType.SIGNAL.getValue();
		else if (eventType == ProcessStateBpmnType.START_EVENT_CONDITIONAL.getId() || eventType == ProcessStateBpmnType.INTERMEDIATE_EVENT_CONDITIONAL.getId())
			return BpmnEventTriggerType.CONDITIONAL.getValue();
		else if (eventType == ProcessStateBpmnType.START_EVENT_MULTIPLE.getId() || eventType == ProcessStateBpmnType.INTERMEDIATE_EVENT_MULTIPLE.getId())
			return BpmnEventTriggerType.MULTIPLE.getValue();
		else if (eventType == ProcessStateBpmnType.START_EVENT_PARALLEL_MULTIPLE.getId()
				|| eventType == ProcessStateBpmnType.INTERMEDIATE_EVENT_PARALLEL_MULTIPLE.getId()) {
			return BpmnEventTriggerType.PARALLEL.getValue();
		} else
			return BpmnEventTriggerType.TIMER.getValue();
	}

	/**
	 * MULTIPLE and PARALLEL fall to the default branch and yield an empty string.
	 */
	public String getTextValue() {
		switch (this) {
		case SIGNAL:
			return "sinal";
		case MESSAGE:
			return "mensagem";
		case TIMER:
			return "temporizador";
		case CONDITIONAL:
			return "condicional";
		default:
			return "";
		}
	}
}

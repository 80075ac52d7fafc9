/*
 * Numbers the trigger run intervals from minute to week day and looks each one up by its number,
 * returning null for an unknown value.
 */
package org.eclipse.bpmn2.documentacional;

public enum BpmnTriggerRunType {
    
	MINUTE(0),
	HOUR(1),
	DAY(2),
	WORK_DAY(3), 
	MONTH(4),
	WEEK_MONTH(5),
	WEEK_DAY(6);

	int value;
	
	private BpmnTriggerRunType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static BpmnTriggerRunType getByValue(int value) {
		for(BpmnTriggerRunType type: BpmnTriggerRunType.values()) {
			if(value == type.getValue()) {
				return type;
			}
		}
		return null;
	}
}

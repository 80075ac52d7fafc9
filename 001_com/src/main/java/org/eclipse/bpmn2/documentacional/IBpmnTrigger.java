/*
 * Describes an element that carries trigger data and a list of conditions, each available as an
 * object and as a string, plus an integer key.
 */
package org.eclipse.bpmn2.documentacional;

import java.util.ArrayList;

public interface IBpmnTrigger {

	public BpmnTriggerData getTrigger();
	public void setTrigger(BpmnTriggerData triggerData);
	public String getTriggerString();
	public void setTriggerString(String triggerData);
	
	
	public ArrayList<IBpmnCondition> getConditions();
	public void setConditions(ArrayList<IBpmnCondition> conditionList);
	public String getConditionsString();
	public void setConditionsString(String conditionsStringData);
	
	
	public int getTriggersKey();
}

/*
 * Converts BPMN trigger conditions to and from a list position, opens the edit dialog that matches
 * each condition kind, and builds a readable summary of a condition. The label arrays are ordered
 * so that a label's position equals the index used by getIndex and createCondition: 0 is the
 * prompt, 1 is signal and 2 is conditional. Timer triggers use index -1, which has no label, so
 * they cannot be picked from the lists. editCondition and getDescription both use getTimerString
 * for triggers that are not conditions.
 */
package com.welmeren.tds.ecm.designer.property.extension.mechanism;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ui.EditConditionScriptDialog;
import com.welmeren.tds.ecm.designer.property.ui.EditMessageDialog;
import com.welmeren.tds.ecm.designer.property.ui.EditSignalDialog;
import com.welmeren.tds.ecm.designer.property.ui.EditTimerConditionDialog;

import org.eclipse.bpmn2.documentacional.BpmnMessageData;
import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerData;
import org.eclipse.bpmn2.documentacional.BpmnTriggerRunType;
import org.eclipse.bpmn2.documentacional.IBpmnCondition;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.widgets.Shell;

public class BpmnTriggerConditionFactory {

	private String[] stringTypes = { Messages.SELECIONE_UMA_CONDICAO, Messages.SINAL, Messages.CONDICIONAL };
	
	private final int SIGNAL = 1;
	private final int CONDITIONAL = 2;
	private final int TIMER = -1;
	
	public String[] getStringTypes () {
		return stringTypes;
	}
	
	/**
	 * Returns the same array instance as getStringTypes, so changing its entries changes both
	 * lists.
	 */
	public String[] getCatchStringTypes () {
		return getStringTypes();
	}

	/**
	 * Throw events offer only the prompt and signal, so indexes 0 and 1 are the only ones valid
	 * here.
	 */
	public String[] getThrowStringTypes () {		
		return new String[] { Messages.SELECIONE_UMA_CONDICAO, Messages.SINAL };
	}
	
	public String editCondition ( IBpmnCondition condicao, Shell shell, Diagram diagrama ) {
		if ( condicao instanceof BpmnSignalData ) {
			EditSignalDialog esd = new EditSignalDialog (shell, diagrama);					
			return esd.open( (BpmnSignalData) condicao );
		} else 	if ( condicao instanceof BpmnMessageData ) {
			EditMessageDialog emd = new EditMessageDialog (shell, diagrama, (BpmnMessageData)condicao);					
			return emd.open(condicao.getValue());
		} else if ( condicao instanceof BpmnTriggerData ) {
			BpmnTriggerData trigger = (BpmnTriggerData) condicao;
			// A BpmnTriggerData is either a script condition or a timer, and the flag picks the
			// dialog.
			if ( trigger.isCondition() ) {
				EditConditionScriptDialog etc = new EditConditionScriptDialog (shell, diagrama);					
				String result = etc.open(condicao.getValue() ); 
				// Only a non-null dialog result is written back, so the stored script stays
				// unchanged otherwise.
				if ( result!=null ) {
					trigger.setScriptCondition( result );
				}
				return result;			
			} else {
				EditTimerConditionDialog etc = new EditTimerConditionDialog (shell, diagrama);					
				etc.open( trigger ); 
				// The timer dialog edits the trigger in place, and the summary is rebuilt from its
				// new state.
				return getTimerString(trigger);			
			}			
		} else {
			return null;
		}
	}

	public String getTimerString(BpmnTriggerData trigger) {
		
		if (trigger != null) {
			StringBuilder result = new StringBuilder(Messages.BpmnStartConditionFactory_ByLoop);
			if (trigger.getRunType().equals(BpmnTriggerRunType.MINUTE)) {
				String minute = "/ ";
				// The frequency must parse as an int or a NumberFormatException is thrown; for
				// example MINUTE with "5" gives the prefix, then "5/ " and the plural minutes
				// label, then ".".
				int minutes = Integer.parseInt(trigger.getFrequencia());
				if ( minutes==1 ) {
					minute += Messages.BpmnStartConditionFactory_Minute;	
				} else {
					minute +=Messages.BpmnStartConditionFactory_Minutes ;
				}
				result.append(minutes).append(minute);
			} else if (trigger.getRunType().equals(BpmnTriggerRunType.HOUR)) {
				int hours = Integer.parseInt(trigger.getFrequencia());
				// Hours of 0 or less append nothing, leaving only the prefix and the final period.
				if (hours > 1) {
					result.append(hours).append("/ ").append(Messages.BpmnStartConditionFactory_Hours);
				} else if ( hours==1 ) {
					result.append(hours).append("/ ").append(Messages.BpmnStartConditionFactory_Hour);
				}
			} else {
				// Every run type other than MINUTE and HOUR reads the time array, but only DAY
				// appends text; for example {9,5,0} formats as "as 09:05:00".
				int[] ints = trigger.getTimeTriggerInt();
				String horario = String.format("as %1$02d:%2$02d:%3$02d", ints[0], ints[1], ints[2]);
				
				if (trigger.getRunType().equals(BpmnTriggerRunType.DAY)) {
					int day = Integer.parseInt(trigger.getFrequencia());
					if (day > 1) {
						result.append(day).append(" ").append(Messages.BpmnStartConditionFactory_Days).append(" ").append(horario);
					} else if (day == 1) {
						result.append(day).append(" ").append(Messages.BpmnStartConditionFactory_Day).append(" ").append(horario);
					}
				}
			}		
			result.append(".");
			return result.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Returns 0 for null, message data or any other type, which matches the prompt position.
	 */
	public int getIndex ( IBpmnCondition condicao ) {
		int index = 0;
		
		if ( condicao instanceof BpmnSignalData ) {
			index = SIGNAL;
		} else if ( condicao instanceof BpmnTriggerData ) {
			if ( ((BpmnTriggerData) condicao).isCondition() ) {
				index = CONDITIONAL;
			} else {
				index = TIMER;
			}			
		}		
		
		return index;		
	}
	
	public IBpmnCondition createCondition(  int index ) {		
		switch ( index ) {
			case SIGNAL : return new BpmnSignalData();
			case TIMER : return new BpmnTriggerData();
			case CONDITIONAL : {
				BpmnTriggerData condition = new BpmnTriggerData();
				condition.setCondition(true);
				return condition;
			}
			// Index 0 (the prompt) and unknown indexes return null; message data cannot be created
			// here.
			default : return null;
		} 
	}
	
	public String getDescription ( IBpmnCondition condicao ) {
		if ( condicao instanceof BpmnTriggerData && !((BpmnTriggerData) condicao).isCondition() ) {
			return getTimerString( (BpmnTriggerData) condicao );
		} else {			
			// The argument must not be null, since a null falls through to this call.
			String value = condicao.getValue();
			if ( value == null ) {
				value = "";
			}
			return value;
		}
	}
}

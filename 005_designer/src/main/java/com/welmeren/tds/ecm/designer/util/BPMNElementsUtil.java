/*
 * Decides whether an EMF object is one of a fixed set of element kinds, each defined by an exact
 * implementation class plus an optional numeric subtype from ProcessStateBpmnType. The nested enum
 * holds those pairs, and isElementFromBPMN1 walks them in declaration order until one matches.
 */
package com.welmeren.tds.ecm.designer.util;

import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.ecore.EObject;

public final class BPMNElementsUtil {
	public enum BPMN1Element {
		/**
		 * A type of 0, as in GATEWAY, DOCUMENT and ANNOTATION, acts as a wildcard, so any subtype
		 * of that class matches.
		 */
		TASK(BpmnTask.class, ProcessStateBpmnType.TASK_NORMAL.getId()),
		START(BpmnStartEvent.class,ProcessStateBpmnType.START_EVENT_NORMAL.getId()),
		END(BpmnEndEvent.class,ProcessStateBpmnType.END_EVENT_NORMAL.getId()),
		GATEWAY(BpmnGateway.class,0),
		DOCUMENT(BpmnDocument.class, 0),
		ANNOTATION(BpmnAnnotation.class, 0),
		SUB_PROCESS(BpmnSubProcess.class, ProcessStateBpmnType.SUBPROCESS_NORMAL.getId());
		
		
		private Class<?> clazz;
		
		private int type;		
		BPMN1Element(Class<?> clazz, int type) {
			this.clazz=clazz;
			this.type=type;			
		}
		
		public Class<?> getClazz() {
			return clazz;
		}
		public int getType() {
			return type;
		}
	}
	
	private BPMNElementsUtil() {	
	}
	
	public static boolean isElementFromBPMN1(EObject object){
		boolean retValue = false;
		
		// A null argument is rejected with an exception instead of returning false; any object
		// that is not a BpmnCommon returns false before the cast.
		if (object==null)throw new NullPointerException("Impossível verificar elemento nulo.");
		
		if  (! (object instanceof BpmnCommon)){
			return retValue;
		}
		
		Class<?> cl = object.getClass();
		BpmnCommon comm = (BpmnCommon) object;
			
		for(BPMN1Element e: BPMN1Element.values()){
			int type=e.getType();
			
			// The class test is exact equality, so a subclass never matches. For example, a
			// BpmnTask object whose getType() equals the TASK_NORMAL id matches TASK, and any
			// BpmnGateway matches GATEWAY.
			if (cl == e.getClazz() && (type==0 || comm.getType() == type)) {	
				return true;
			}
		}
		return retValue;
	}
}

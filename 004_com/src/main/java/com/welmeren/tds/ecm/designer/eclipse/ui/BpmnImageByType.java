/*
 * Maps each diagram element type to the string key of its palette or figure image. The single
 * static method holds no state, so callers can use it from anywhere without setup. Every key is a
 * fixed literal built from a category (start, intermediate, end, task, subprocess, gateway) and a
 * variant, and any type not listed in the switch yields null. Callers must therefore handle a null
 * key instead of assuming every type has an image.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;

/**
 * Contains the image keys by elements types
 */
public final class BpmnImageByType {
	
	/**
	 * Utility class, not meant to be instantiated.
	 */
	private BpmnImageByType() {
	}
	
	/**
	 * Gets the image key
	 * 
	 * @param type the type on diagram
	 * @return the defined image key or null
	 */
	public static String getImage(ProcessStateBpmnType type) {
		// A null type makes the enum switch throw NullPointerException before any case is tried,
		// so the documented null result only covers non-null types that are not listed.
		switch (type) {

		// Keys follow "com.welmeren.tds.ecm.designer.<category>.<variant>". A NORMAL type maps to the
		// "none" variant, e.g. START_EVENT_NORMAL gives "...start.none".
		case START_EVENT_NORMAL:
			return "com.welmeren.tds.ecm.designer.start.none";
		case START_EVENT_MESSAGE:
			return "com.welmeren.tds.ecm.designer.start.message";
		case START_EVENT_TIMER:
			return "com.welmeren.tds.ecm.designer.start.timer";
		case START_EVENT_CONDITIONAL:
			return "com.welmeren.tds.ecm.designer.start.conditional";
		case START_EVENT_SIGNAL:
			return "com.welmeren.tds.ecm.designer.start.signal";
		case START_EVENT_PARALLEL_MULTIPLE:
			// The enum name puts PARALLEL first but the key puts it last, e.g.
			// START_EVENT_PARALLEL_MULTIPLE gives "...start.multipleparallel"; the intermediate
			// variant follows the same order.
			return "com.welmeren.tds.ecm.designer.start.multipleparallel";
		case START_EVENT_MULTIPLE:
			return "com.welmeren.tds.ecm.designer.start.multiple";

		case INTERMEDIATE_EVENT_NORMAL:
			return "com.welmeren.tds.ecm.designer.intermediate.none";
		case INTERMEDIATE_EVENT_MESSAGE:
			return "com.welmeren.tds.ecm.designer.intermediate.message";
		case INTERMEDIATE_EVENT_TIMER:
			return "com.welmeren.tds.ecm.designer.intermediate.timer";
		case INTERMEDIATE_EVENT_ESCALATION:
			return "com.welmeren.tds.ecm.designer.intermediate.escalation";
		case INTERMEDIATE_EVENT_COMPENSATE:
			return "com.welmeren.tds.ecm.designer.intermediate.compensate";
		case INTERMEDIATE_EVENT_CONDITIONAL:
			return "com.welmeren.tds.ecm.designer.intermediate.conditional";
		case INTERMEDIATE_EVENT_LINK:
			return "com.welmeren.tds.ecm.designer.intermediate.link";
		case INTERMEDIATE_EVENT_SIGNAL:
			return "com.welmeren.tds.ecm.designer.intermediate.signal";
		case INTERMEDIATE_EVENT_PARALLEL_MULTIPLE:
			return "com.welmeren.tds.ecm.designer.intermediate.multipleparallel";
		case INTERMEDIATE_EVENT_MULTIPLE:
			return "com.welmeren.tds.ecm.designer.intermediate.multiple";
		// Receive variants get their own keys, so INTERMEDIATE_EVENT_MESSAGE
		// ("...intermediate.message") and INTERMEDIATE_EVENT_MESSAGE_RECEIVE
		// ("...intermediate.messagereceive") can show different images.
		case INTERMEDIATE_EVENT_MESSAGE_RECEIVE:
			return "com.welmeren.tds.ecm.designer.intermediate.messagereceive";
		case INTERMEDIATE_EVENT_SIGNAL_RECEIVE:
			return "com.welmeren.tds.ecm.designer.intermediate.signalreceive";
		case INTERMEDIATE_EVENT_LINK_RECEIVE:
			return "com.welmeren.tds.ecm.designer.intermediate.linkreceive";
		case INTERMEDIATE_EVENT_ERROR:
			return "com.welmeren.tds.ecm.designer.intermediate.error";
			
		// End events list only the variants below; an end type that is not listed here, such as a
		// timer one, falls through to the default and yields null.
		case END_EVENT_NORMAL:
			return "com.welmeren.tds.ecm.designer.end.none";
		case END_EVENT_MESSAGE:
			return "com.welmeren.tds.ecm.designer.end.message";
		case END_EVENT_ESCALATION:
			return "com.welmeren.tds.ecm.designer.end.escalation";
		case END_EVENT_ERROR:
			return "com.welmeren.tds.ecm.designer.end.error";
		case END_EVENT_SIGNAL:
			return "com.welmeren.tds.ecm.designer.end.signal";
		case END_EVENT_CANCEL:
			return "com.welmeren.tds.ecm.designer.end.cancel";
		case END_EVENT_MULTIPLE:
			return "com.welmeren.tds.ecm.designer.end.multiple";
		case END_EVENT_COMPENSATE:
			return "com.welmeren.tds.ecm.designer.end.compensate";
		case END_EVENT_TERMINATE:
			return "com.welmeren.tds.ecm.designer.end.terminate";
			
		// Tasks and subprocesses keep "normal" as the variant instead of "none", e.g. TASK_NORMAL
		// gives "...task.normal", so the NORMAL-to-"none" rule above holds only for the event
		// categories.
		case TASK_NORMAL:
			return "com.welmeren.tds.ecm.designer.task.normal";
		case TASK_USER:
			return "com.welmeren.tds.ecm.designer.task.user";
		case TASK_SERVICE:
			return "com.welmeren.tds.ecm.designer.task.service";
		case TASK_MAIL:
			return "com.welmeren.tds.ecm.designer.task.mail";
		case TASK_MANUAL:
			return "com.welmeren.tds.ecm.designer.task.manual";
		case TASK_BUSINESS_RULE:
			return "com.welmeren.tds.ecm.designer.task.businessrule";
		case TASK_SCRIPT:
			return "com.welmeren.tds.ecm.designer.task.script";
		case SUBPROCESS_NORMAL:
			return "com.welmeren.tds.ecm.designer.subprocess.normal";
		case SUBPROCESS_ADHOC:
			return "com.welmeren.tds.ecm.designer.subprocess.adhoc";
		case GATEWAY_EXCLUSIVE:
			return "com.welmeren.tds.ecm.designer.gateway.exclusive";
		case GATEWAY_INCLUSIVE:
			return "com.welmeren.tds.ecm.designer.gateway.inclusive";
		case GATEWAY_EVENT:
			return "com.welmeren.tds.ecm.designer.gateway.event";
		// Compound gateway types join both words into one variant, e.g. GATEWAY_EXCLUSIVE_EVENT
		// gives "...gateway.exclusiveevent".
		case GATEWAY_EXCLUSIVE_EVENT:
			return "com.welmeren.tds.ecm.designer.gateway.exclusiveevent";
		case GATEWAY_PARALLEL_EVENT:
			return "com.welmeren.tds.ecm.designer.gateway.parallelevent";
		case GATEWAY_COMPLEX:
			return "com.welmeren.tds.ecm.designer.gateway.complex";
		case GATEWAY_PARALLEL:
			return "com.welmeren.tds.ecm.designer.gateway.parallel";
		case GATEWAY_JOIN:
			return "com.welmeren.tds.ecm.designer.gateway.join";
		// Every type not matched above lands here and gets no image key.
		default:
			return null;
		}
	}
}

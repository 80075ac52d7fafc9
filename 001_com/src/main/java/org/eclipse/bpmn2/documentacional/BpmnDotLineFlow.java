package org.eclipse.bpmn2.documentacional;

/**
 * Marker for BPMN elements that are connected by dotted-line flows.
 */
public interface BpmnDotLineFlow {

}

package com.welmeren.tds.ecm.designer.util;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Copies a flow element for paste: the copy gets a new id of the same kind, free in the diagram,
 * and the next element sequence.
 */
public class CloneUtil {

	public static FlowElement clone(FlowElement source, Diagram diagram) {
		FlowElement clone = source.clone();
		String id = source.getId() == null ? "" : source.getId();
		// "usertask12" gives the key "usertask"
		String key = id.replaceAll("[0-9]+$", "");
		clone.setId(WELMERENUiUtil.getNextId(clone.getClass(), key.isEmpty() ? "element" : key, diagram));
		clone.setElementSequence(WELMERENUiUtil.getNextSequence(diagram));
		return clone;
	}
}

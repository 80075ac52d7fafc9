/*
 * Plain data holder for a sequence flow: id, source and target references, an optional condition
 * expression and an untyped listener list.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.FormalExpression;

public class SequenceFlowModel {

	public String id;
	public String sourceRef;
	public String targetRef;
	public FormalExpression conditionExpression;
	public List listenerList = new ArrayList();
}

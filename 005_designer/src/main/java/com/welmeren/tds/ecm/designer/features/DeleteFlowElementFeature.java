/*
 * Deletes a diagram element. For a flow node it first removes every sequence flow among the
 * resource's roots whose source or target is that node, and then hands the node to the default
 * deletion.
 */
package com.welmeren.tds.ecm.designer.features;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.ui.features.DefaultDeleteFeature;

/**
 * Deletes a diagram element after the user confirms; the sequence flows that start or end at a
 * deleted node go with it.
 */
public class DeleteFlowElementFeature extends DefaultDeleteFeature {

	public DeleteFlowElementFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	protected void deleteBusinessObject(Object bo) {
		// A node that is outside any resource has no flows to search, so only the default deletion
		// runs.
		if (bo instanceof FlowNode && ((EObject) bo).eResource() != null) {
			List<SequenceFlow> flows = new ArrayList<SequenceFlow>();
			for (EObject eObject : ((EObject) bo).eResource().getContents()) {
				if (eObject instanceof SequenceFlow
						&& (((SequenceFlow) eObject).getSourceRef() == bo || ((SequenceFlow) eObject).getTargetRef() == bo)) {
					flows.add((SequenceFlow) eObject);
				}
			}
			// Flows are deleted only after the scan, because EcoreUtil.delete takes each one out
			// of the same contents list the loop walks; it also clears references to the flow.
			for (SequenceFlow flow : flows) {
				EcoreUtil.delete(flow, true);
			}
		}
		super.deleteBusinessObject(bo);
	}
}

/*
 * Connection tool: while the user drags, it checks that both anchors belong to shapes standing for
 * flow nodes. On release it builds a sequence flow with a fresh id and element sequence, links the
 * source and target, stores the flow as a root of the diagram's resource and has the provider's
 * add feature draw the connection between the same anchors.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

/**
 * Connection tool: a sequence flow from one flow node to another, stored in the diagram's
 * resource and drawn by the add feature the provider gives for it.
 */
public class CreateSequenceFlowFeature extends AbstractCreateConnectionFeature {

	public static final String FEATURE_ID_KEY = "flow"; //$NON-NLS-1$

	public CreateSequenceFlowFeature(IFeatureProvider fp) {
		super(fp, Messages.FLUXO, Messages.CRIAR_FLUXO);
	}

	/**
	 * A drag may start only from an anchor whose parent shape stands for a flow node.
	 */
	public boolean canStartConnection(ICreateConnectionContext context) {
		return getFlowNode(context.getSourceAnchor()) != null;
	}

	public boolean canCreate(ICreateConnectionContext context) {
		// Both ends must be flow nodes; source and target are not compared, so a node may be
		// linked to itself.
		return getFlowNode(context.getSourceAnchor()) != null && getFlowNode(context.getTargetAnchor()) != null;
	}

	public Connection create(ICreateConnectionContext context) {
		FlowNode source = getFlowNode(context.getSourceAnchor());
		FlowNode target = getFlowNode(context.getTargetAnchor());
		// Repeats the canCreate test and creates nothing if either end is not a flow node.
		if (source == null || target == null) {
			return null;
		}
		SequenceFlow flow = Bpmn2Factory.eINSTANCE.createSequenceFlow();
		// With the key "flow", if "flow1" and "flow3" already exist the new id is "flow4"; any
		// element whose id is "flow" followed by digits counts, whatever its class.
		flow.setId(WELMERENUiUtil.getNextId(getClass(), FEATURE_ID_KEY, getDiagram()));
		flow.setElementSequence(WELMERENUiUtil.getNextSequence(getDiagram()));
		flow.setSourceRef(source);
		flow.setTargetRef(target);
		flow.setName("");
		flow.setAtividadeFluxo("");
		flow.setAtividadeRetorno("");
		getDiagram().eResource().getContents().add(flow);

		AddConnectionContext addContext = new AddConnectionContext(context.getSourceAnchor(), context.getTargetAnchor());
		addContext.setNewObject(flow);
		// addIfPossible returns the pictogram element drawn for the flow, and that element is
		// returned as the new connection.
		return (Connection) getFeatureProvider().addIfPossible(addContext);
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.ereference"; //$NON-NLS-1$
	}

	private FlowNode getFlowNode(Anchor anchor) {
		if (anchor != null) {
			// An anchor belongs to a shape, so the business object is looked up from that parent;
			// a null anchor, such as a drop on empty canvas, yields null.
			Object bo = getBusinessObjectForPictogramElement(anchor.getParent());
			if (bo instanceof FlowNode) {
				return (FlowNode) bo;
			}
		}
		return null;
	}
}

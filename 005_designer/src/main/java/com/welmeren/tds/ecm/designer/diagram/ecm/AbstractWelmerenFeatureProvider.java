/*
 * Provides the features shared by the ECM and BPMN diagrams. Every getter builds new feature
 * objects on each call, bound to this provider, so no feature state outlives a request. The
 * connection tool is the sequence flow. Delete, remove, update and paste use the flow-element
 * features whatever the context. getCustomFeatures supplies the list that the tool behavior
 * provider turns into context-menu entries.
 */
package com.welmeren.tds.ecm.designer.diagram.ecm;

import com.welmeren.tds.ecm.designer.features.ChangeGridVisibilityFeature;
import com.welmeren.tds.ecm.designer.features.CreateSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.features.DeleteFlowElementFeature;
import com.welmeren.tds.ecm.designer.features.ExpandCollapseBpmnScriptFeature;
import com.welmeren.tds.ecm.designer.features.ExpandCollapseBpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.PasteFlowElementFeature;
import com.welmeren.tds.ecm.designer.features.RemoveFlowElementFeature;
import com.welmeren.tds.ecm.designer.features.SaveBpmModelFeature;
import com.welmeren.tds.ecm.designer.features.SaveBpmnPDFFeature;
import com.welmeren.tds.ecm.designer.features.SaveBpmnRTFFeature;
import com.welmeren.tds.ecm.designer.features.SaveWelmerenModelFeature;
import com.welmeren.tds.ecm.designer.features.SaveXPDLFeature;
import com.welmeren.tds.ecm.designer.features.UpdateFlowElementFeature;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;

/**
 * What the ECM and BPMN diagrams share: sequence flows as the connection tool, delete with
 * confirmation, paste, update, and the custom features (saving to the other formats, grid,
 * expanding a subprocess or a script).
 */
public abstract class AbstractWelmerenFeatureProvider extends DefaultFeatureProvider {

	public AbstractWelmerenFeatureProvider(IDiagramTypeProvider dtp) {
		super(dtp);
	}

	@Override
	public ICreateConnectionFeature[] getCreateConnectionFeatures() {
		// A single connection feature means sequence flow is the only connection the palette
		// offers.
		return new ICreateConnectionFeature[] { new CreateSequenceFlowFeature(this) };
	}

	@Override
	public IDeleteFeature getDeleteFeature(IDeleteContext context) {
		// The same delete feature handles every context; the context argument is ignored, as it is
		// in the other getters.
		return new DeleteFlowElementFeature(this);
	}

	@Override
	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		// Remove takes an element off the diagram without deleting its model object; it also
		// ignores its context.
		return new RemoveFlowElementFeature(this);
	}

	@Override
	public IUpdateFeature getUpdateFeature(IUpdateContext context) {
		// One update feature serves every element, regardless of the context passed.
		return new UpdateFlowElementFeature(this);
	}

	@Override
	public IFeature getPasteFeature(IPasteContext context) {
		// Paste ignores its context and uses the flow-element paste feature.
		return new PasteFlowElementFeature(this);
	}

	@Override
	public ICustomFeature[] getCustomFeatures(ICustomContext context) {
		// The default tool behavior provider puts these into the context menu in this order.
		// WelmerenBpmnToolBehaviorProvider then gives six of them their own menu texts; the RTF
		// and BpmModel save features keep their own names.
		return new ICustomFeature[] { new SaveBpmnPDFFeature(this), new SaveBpmnRTFFeature(this),
				new SaveWelmerenModelFeature(this), new SaveBpmModelFeature(this), new SaveXPDLFeature(this),
				new ChangeGridVisibilityFeature(this), new ExpandCollapseBpmnSubProcessFeature(this),
				new ExpandCollapseBpmnScriptFeature(this) };
	}
}

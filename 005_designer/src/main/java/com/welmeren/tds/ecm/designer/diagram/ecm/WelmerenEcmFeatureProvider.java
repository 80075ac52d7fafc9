/*
 * Maps diagram business objects to Graphiti features for the ECM editor. Add requests are routed
 * by the type of the new object, and the palette receives a fixed set of create features. Resize
 * requests for tasks, start and end events and sub-processes share one resize feature. Anything
 * not matched falls back to the inherited provider, so this class only overrides the cases it
 * knows.
 */
package com.welmeren.tds.ecm.designer.diagram.ecm;

import com.welmeren.tds.ecm.designer.features.AddAnnotationTaskFeature;
import com.welmeren.tds.ecm.designer.features.AddDocTaskFeature;
import com.welmeren.tds.ecm.designer.features.AddEndEventFeature;
import com.welmeren.tds.ecm.designer.features.AddExclusiveGatewayFeature;
import com.welmeren.tds.ecm.designer.features.AddGatewayFeature;
import com.welmeren.tds.ecm.designer.features.AddScriptTaskFeature;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.features.AddServiceTaskFeature;
import com.welmeren.tds.ecm.designer.features.AddStartEventFeature;
import com.welmeren.tds.ecm.designer.features.AddSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.AddSwimLaneFeature;
import com.welmeren.tds.ecm.designer.features.AddUserTaskFeature;
import com.welmeren.tds.ecm.designer.features.CreateAnnotationTaskFeature;
import com.welmeren.tds.ecm.designer.features.CreateAutomaticTaskFeature;
import com.welmeren.tds.ecm.designer.features.CreateDocTaskFeature;
import com.welmeren.tds.ecm.designer.features.CreateEndEventFeature;
import com.welmeren.tds.ecm.designer.features.CreateExclusiveGatewayFeature;
import com.welmeren.tds.ecm.designer.features.CreateParallelGatewayFeature;
import com.welmeren.tds.ecm.designer.features.CreateStartEventFeature;
import com.welmeren.tds.ecm.designer.features.CreateSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.CreateSwimLaneFeature;
import com.welmeren.tds.ecm.designer.features.CreateUserTaskFeature;
import com.welmeren.tds.ecm.designer.features.TOTVSBPMNResizeEClassFeature;

import org.eclipse.bpmn2.AnnotationTask;
import org.eclipse.bpmn2.DocTask;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.Gateway;
import org.eclipse.bpmn2.ScriptTask;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.SwimLane;
import org.eclipse.bpmn2.UserTask;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class WelmerenEcmFeatureProvider extends AbstractWelmerenFeatureProvider {

	public WelmerenEcmFeatureProvider(final IDiagramTypeProvider dtp) {
		super(dtp);
	}

	/**
	 * Checks run top to bottom and the first match returns, so an object implementing several of
	 * these interfaces gets the feature of the earliest test it passes.
	 */
	@Override
	public IAddFeature getAddFeature(final IAddContext context) {
		if (context.getNewObject() instanceof StartEvent) {
			return new AddStartEventFeature(this);
		}
		if (context.getNewObject() instanceof EndEvent) {
			return new AddEndEventFeature(this);
		}
		if (context.getNewObject() instanceof SequenceFlow) {
			return new AddSequenceFlowFeature(this);
		}
		if (context.getNewObject() instanceof UserTask) {
			return new AddUserTaskFeature(this);
		}
		if (context.getNewObject() instanceof ScriptTask) {
			return new AddScriptTaskFeature(this);
		}
		if (context.getNewObject() instanceof ServiceTask) {
			return new AddServiceTaskFeature(this);
		}
		if (context.getNewObject() instanceof DocTask) {
			return new AddDocTaskFeature(this);
		}
		if (context.getNewObject() instanceof AnnotationTask) {
			return new AddAnnotationTaskFeature(this);
		}
		if (context.getNewObject() instanceof SwimLane) {
			return new AddSwimLaneFeature(this);
		}
		if (context.getNewObject() instanceof ExclusiveGateway) {
			return new AddExclusiveGatewayFeature(this);
		}
		// Catches every Gateway not already matched by the exclusive test above. Moving it earlier
		// would send exclusive gateways here instead of to their own feature.
		if (context.getNewObject() instanceof Gateway) {
			return new AddGatewayFeature(this);
		}
		if (context.getNewObject() instanceof SubProcess) {
			return new AddSubProcessFeature(this);
		}

		// Objects of none of these types reach this line, and so does a null new object, since
		// instanceof is false for null.
		return super.getAddFeature(context);
	}

	/**
	 * A fresh array of fresh feature instances is built on each call. Entries appear in the order
	 * written here, ten in all.
	 */
	@Override
	public ICreateFeature[] getCreateFeatures() {
		return new ICreateFeature[] { new CreateStartEventFeature(this), new CreateEndEventFeature(this),
				new CreateUserTaskFeature(this), new CreateAutomaticTaskFeature(this), new CreateDocTaskFeature(this),
				new CreateAnnotationTaskFeature(this), new CreateSwimLaneFeature(this),
				new CreateParallelGatewayFeature(this), new CreateExclusiveGatewayFeature(this),
				new CreateSubProcessFeature(this) };
	}

	@Override
	public IResizeShapeFeature getResizeShapeFeature(final IResizeShapeContext context) {
		final Shape shape = context.getShape();
		// The business object linked to the resized shape decides the feature. If the shape has no
		// linked object, the null fails every instanceof test below.
		final Object bo = getBusinessObjectForPictogramElement(shape);

		// TaskImpl is tested rather than a task interface, so only task objects extending that
		// implementation class get the shared resize feature. Any other object goes to the
		// inherited resize lookup.
		if (bo instanceof TaskImpl || bo instanceof StartEvent || bo instanceof EndEvent || bo instanceof SubProcess) {
			return new TOTVSBPMNResizeEClassFeature(this);
		}

		return super.getResizeShapeFeature(context);
	}
}

/*
 * Supplies the Graphiti features of the BPMN diagram. One fixed array of create features is also
 * the table that add-feature lookup scans. Move and resize features are chosen from the business
 * object linked to the shape, while delete and remove always get the BPMN element features. Each
 * create feature is built with this provider, so an add lookup asks the matching
 * AbstractBpmnFeature for its add feature. Types that none of these checks recognise fall back to
 * AbstractWelmerenFeatureProvider's choice.
 */
package com.welmeren.tds.ecm.designer.diagram.bpmn;

import com.welmeren.tds.ecm.designer.diagram.ecm.AbstractWelmerenFeatureProvider;
import com.welmeren.tds.ecm.designer.features.AddSequenceFlowFeature;
import com.welmeren.tds.ecm.designer.features.DeleteBpmnElementFeature;
import com.welmeren.tds.ecm.designer.features.RemoveBpmnElementFeature;
import com.welmeren.tds.ecm.designer.features.TOTVSBPMNResizeEClassFeature;
import com.welmeren.tds.ecm.designer.features.WelmerenBpmnPoolResize;
import com.welmeren.tds.ecm.designer.features.bpmn.AbstractBpmnFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnAdHocSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnAnnotationFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnBusinessRuleTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnComplexGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnDatabaseFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnDocumentFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndCancelEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndErrorEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndMultipleEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndSignalEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEndTerminateEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnEventGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnExclusiveEventGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnExclusiveGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnGroupFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnInclusiveGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateConditionalEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateErrorEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateLinkEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateLinkReceiveEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateMultipleEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateSignalEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateSignalReceiveEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnIntermediateTimerEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnJoinGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnMailTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnManualTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnParallelEventGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnParallelGatewayFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnPoolFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnScriptTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnServiceTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnStartConditionalEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnStartEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnStartMultipleEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnStartSignalEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnStartTimerEventFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnSwimLaneFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.BpmnUserTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.DefaultBpmnMoveFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.MoveBpmnIntermediateFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.MoveBpmnTaskFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.WelmerenBpmnResizeShapeFeature;

import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnPool;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.TaskImpl;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class WelmerenBpmnFeatureProvider extends AbstractWelmerenFeatureProvider {

	/**
	 * Serves both as the create-feature list and as the table that getAddFeature scans in this
	 * order. An AbstractBpmnFeature entry is matched on getFeatureClass(), so if two entries
	 * report the same class, only the earlier entry's add feature is used. Each entry receives
	 * this provider when the field is initialised, which happens after the superclass constructor
	 * returns.
	 */
	private ICreateFeature[] features = new ICreateFeature[] {
			new BpmnStartEventFeature(this),
			new BpmnStartSignalEventFeature(this),
			new BpmnStartMultipleEventFeature(this),
            new BpmnStartTimerEventFeature(this),
            new BpmnStartConditionalEventFeature(this),
            new BpmnEndEventFeature(this),
			new BpmnEndErrorEventFeature(this),
            new BpmnEndCancelEventFeature(this),
			new BpmnEndSignalEventFeature(this),
			new BpmnEndMultipleEventFeature(this),
			new BpmnEndTerminateEventFeature(this),
            new BpmnIntermediateEventFeature(this),
            new BpmnIntermediateTimerEventFeature(this),
            new BpmnIntermediateConditionalEventFeature(this),
			new BpmnIntermediateSignalEventFeature(this),
            new BpmnIntermediateLinkEventFeature(this),
            new BpmnIntermediateMultipleEventFeature(this),
            new BpmnIntermediateSignalReceiveEventFeature(this),
            new BpmnIntermediateLinkReceiveEventFeature(this),
            new BpmnIntermediateErrorEventFeature(this),

            new BpmnTaskFeature(this),
            new BpmnUserTaskFeature(this),
            new BpmnServiceTaskFeature(this),
			new BpmnMailTaskFeature(this),
			new BpmnManualTaskFeature(this),
			new BpmnBusinessRuleTaskFeature(this),
            new BpmnScriptTaskFeature(this),

            new BpmnExclusiveGatewayFeature(this),
            new BpmnInclusiveGatewayFeature(this),
            new BpmnEventGatewayFeature(this),
            new BpmnExclusiveEventGatewayFeature(this),
            new BpmnParallelEventGatewayFeature(this),
            new BpmnComplexGatewayFeature(this),
            new BpmnParallelGatewayFeature(this),
            new BpmnJoinGatewayFeature(this),

            new BpmnDatabaseFeature(this),

			
			new BpmnSwimLaneFeature(this),
			new BpmnPoolFeature(this),
			new BpmnGroupFeature(this),
			new BpmnAnnotationFeature(this),
			new BpmnDocumentFeature(this),
			new BpmnSubProcessFeature(this),
			new BpmnAdHocSubProcessFeature(this),
			};

	/**
	 * Only forwards the diagram type provider; the create features are already built by the field
	 * initialiser once super(dtp) has run.
	 */
	public WelmerenBpmnFeatureProvider(IDiagramTypeProvider dtp) {
		super(dtp);
	}

	/**
	 * Looks for the create feature whose reported class equals the exact runtime class of the new
	 * object, so an instance of a subclass of that class does not match and moves on to the later
	 * checks. Entries that are not AbstractBpmnFeature are skipped. The new object must not be
	 * null, since getClass() is called on it for each AbstractBpmnFeature entry.
	 */
	@Override
	public IAddFeature getAddFeature(IAddContext context) {
		for (ICreateFeature feature : features) {
			if ((feature instanceof AbstractBpmnFeature) && context.getNewObject().getClass()
					.equals(((AbstractBpmnFeature) feature).getFeatureClass())) {
				return ((AbstractBpmnFeature) feature).getAddShapeFeature(this);
			}
		}
		// This check is reached only when no create feature claims the object's class; a sequence
		// flow then gets AddSequenceFlowFeature, and anything else goes to the superclass.
		if (context.getNewObject() instanceof SequenceFlow) {
			return new AddSequenceFlowFeature(this);
		}

		return super.getAddFeature(context);
	}

	/**
	 * Returns the field itself rather than a copy, so the caller holds the same array that
	 * getAddFeature scans.
	 */
	@Override
	public ICreateFeature[] getCreateFeatures() {
		return this.features;
	}

	/**
	 * Every delete request gets a new DeleteBpmnElementFeature, whatever the element; the context
	 * is not inspected.
	 */
	@Override
    public IDeleteFeature getDeleteFeature(IDeleteContext context) {
        return new DeleteBpmnElementFeature(this);
    }

    /**
     * Every remove request gets a new RemoveBpmnElementFeature, whatever the element; the context
     * is not inspected.
     */
    @Override
    public IRemoveFeature getRemoveFeature(IRemoveContext context) {
        return new RemoveBpmnElementFeature(this);
    }

	/**
	 * Picks the move behaviour from the linked business object. BpmnTask is checked first, then
	 * BpmnIntermediateEvent. Every other case gets DefaultBpmnMoveFeature, including a shape with
	 * no business object, because instanceof is false for null.
	 */
	@Override
	public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		Shape shape = context.getShape();
		Object bo = getBusinessObjectForPictogramElement(shape);
		if (bo instanceof BpmnTask) {
			return new MoveBpmnTaskFeature(this);
		}
		if(bo instanceof BpmnIntermediateEvent) {
            return new MoveBpmnIntermediateFeature(this);
        }
		return new DefaultBpmnMoveFeature(this);
	}
    
    /**
     * Pools and swim lanes share WelmerenBpmnPoolResize, which needs the shape cast to
     * ContainerShape, so a pool or lane drawn as a plain Shape would throw ClassCastException
     * here. The third constructor argument is null in both cases.
     */
    @Override
    public IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
        Shape shape = context.getShape();
        Object bo = getBusinessObjectForPictogramElement(shape);
        if (bo instanceof BpmnPool) {
            return new WelmerenBpmnPoolResize(this, (ContainerShape) shape, null);
        }
        if (bo instanceof BpmnSwimLane) {
            return new WelmerenBpmnPoolResize(this, (ContainerShape) shape, null);
        }
        // BpmnCommon is tested before the concrete task, event and subprocess types, so an object
        // matching both gets WelmerenBpmnResizeShapeFeature.
        if (bo instanceof BpmnCommon) {
            return new WelmerenBpmnResizeShapeFeature(this);
        } else if (bo instanceof TaskImpl || bo instanceof StartEvent || bo instanceof EndEvent || bo instanceof SubProcess) {
            return new TOTVSBPMNResizeEClassFeature(this);
        }

        // Objects of none of the listed types, and shapes with no business object, are resized as
        // the superclass decides.
        return super.getResizeShapeFeature(context);
    }

}

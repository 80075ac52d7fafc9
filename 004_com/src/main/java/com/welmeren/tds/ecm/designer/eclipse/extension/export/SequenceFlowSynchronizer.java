/*
 * Collects, for each Graphiti connection linked to a sequence flow, the objects linked to the
 * parents of its start and end anchors. A flow is queued only when both are flow nodes and either
 * end differs from the model. The queued changes are then applied together in one RecordingCommand
 * on the editor's command stack, so the whole resync is a single undoable step. With nothing
 * queued, no command runs.
 */
package com.welmeren.tds.ecm.designer.eclipse.extension.export;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

/**
 * Before a diagram is saved (and exported), sets each sequence flow's source and target to the
 * elements its connection is drawn between, so the model follows connections that were moved.
 */
public final class SequenceFlowSynchronizer {

	private SequenceFlowSynchronizer() {
		super();
	}

	public static void synchronize(EList<Connection> connections, DiagramEditor editor) {
		final List<Object[]> changes = new ArrayList<Object[]>();
		for (Connection connection : connections) {
			EObject flow = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(connection);
			// A dangling connection, with a null start or end anchor, would make getParent() below
			// throw, so it is skipped.
			if (!(flow instanceof SequenceFlow) || connection.getStart() == null || connection.getEnd() == null) {
				continue;
			}
			EObject source = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(connection.getStart().getParent());
			EObject target = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(connection.getEnd().getParent());
			SequenceFlow sequenceFlow = (SequenceFlow) flow;
			// This compares by identity. A flow that already points at both linked nodes is left
			// alone, and if either end is linked to something other than a FlowNode the flow keeps
			// its old ends.
			if (source instanceof FlowNode && target instanceof FlowNode
					&& (sequenceFlow.getSourceRef() != source || sequenceFlow.getTargetRef() != target)) {
				changes.add(new Object[] { sequenceFlow, source, target });
			}
		}
		if (changes.isEmpty()) {
			return;
		}
		TransactionalEditingDomain domain = editor.getEditingDomain();
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				for (Object[] change : changes) {
					SequenceFlow flow = (SequenceFlow) change[0];
					// The flow is first removed from the old ends' outgoing and incoming lists, so
					// after the move it is not still listed on the node it left.
					if (flow.getSourceRef() != null) {
						flow.getSourceRef().getOutgoing().remove(flow);
					}
					if (flow.getTargetRef() != null) {
						flow.getTargetRef().getIncoming().remove(flow);
					}
					flow.setSourceRef((FlowNode) change[1]);
					flow.setTargetRef((FlowNode) change[2]);
					// These lines run after the refs are set, so getSourceRef and getTargetRef
					// already return the new nodes. An end that did not change was removed above
					// and is added back here.
					flow.getSourceRef().getOutgoing().add(flow);
					flow.getTargetRef().getIncoming().add(flow);
				}
			}
		});
	}
}

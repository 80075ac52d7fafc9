/*
 * Builds the diagram context menu and chooses the double-click action. getContextMenu first
 * relabels the entries the default provider builds from the feature provider's custom features.
 * When one element is selected, it adds entries that create a task, gateway or end event from that
 * element. For a loop element it also adds a submenu of loop types. A double click goes to the
 * subprocess drill-down when that feature can run, and otherwise to the default.
 */
package com.welmeren.tds.ecm.designer.diagram.bpmn;

import com.welmeren.tds.ecm.designer.features.ChangeGridVisibilityFeature;
import com.welmeren.tds.ecm.designer.features.DragDropCreateFeature;
import com.welmeren.tds.ecm.designer.features.ExpandCollapseBpmnScriptFeature;
import com.welmeren.tds.ecm.designer.features.ExpandCollapseBpmnSubProcessFeature;
import com.welmeren.tds.ecm.designer.features.SaveBpmnPDFFeature;
import com.welmeren.tds.ecm.designer.features.SaveWelmerenModelFeature;
import com.welmeren.tds.ecm.designer.features.SaveXPDLFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.ChangeElementTypeLoopFeature;
import com.welmeren.tds.ecm.designer.features.bpmn.DragDropBpmnFeature;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnLoop;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.tb.ContextMenuEntry;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;
import org.eclipse.graphiti.tb.IContextMenuEntry;

/**
 * The context menu of both diagrams: the feature provider's custom features (save to the other
 * formats, grid, expand) under their menu texts, and on a flow element the elements that can be created from it, joined
 * by a sequence flow, and on a loop element its loop types. A double click on a subprocess drills
 * into it.
 */
public class WelmerenBpmnToolBehaviorProvider extends DefaultToolBehaviorProvider {

	public WelmerenBpmnToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
		super(diagramTypeProvider);
	}

	@Override
	public IContextMenuEntry[] getContextMenu(ICustomContext context) {
		List<IContextMenuEntry> entries = new ArrayList<IContextMenuEntry>();
		// The default entries come from getCustomFeatures; the cast assumes each is a
		// ContextMenuEntry so its text can be changed.
		for (IContextMenuEntry entry : super.getContextMenu(context)) {
			String text = getLabel(entry.getFeature());
			// Features without a label of their own keep the default text.
			if (text != null) {
				((ContextMenuEntry) entry).setText(text);
			}
			entries.add(entry);
		}
		PictogramElement[] pes = context.getPictogramElements();
		// Extra entries are added only when exactly one element is selected and it is not the
		// diagram canvas itself.
		if (pes != null && pes.length == 1 && !(pes[0] instanceof Diagram)) {
			Object bo = getFeatureProvider().getBusinessObjectForPictogramElement(pes[0]);
			if (bo instanceof FlowNode) {
				// BPMN elements get BPMN drag-drop features keyed by ProcessStateBpmnType feature
				// IDs. Other flow nodes get the ECM create features, keyed by the strings
				// usertask, exclusivegateway and endevent.
				boolean bpmn = bo instanceof BpmnCommon;
				entries.add(entry(bpmn ? new DragDropBpmnFeature(getFeatureProvider(), ProcessStateBpmnType.TASK_NORMAL.getFeatureID())
						: new DragDropCreateFeature(getFeatureProvider(), "usertask"), context, Messages.NOVA_ATIVIDADE)); //$NON-NLS-1$
				entries.add(entry(bpmn ? new DragDropBpmnFeature(getFeatureProvider(), ProcessStateBpmnType.GATEWAY_EXCLUSIVE.getFeatureID())
						: new DragDropCreateFeature(getFeatureProvider(), "exclusivegateway"), context, Messages.NOVO_GATEWAY)); //$NON-NLS-1$
				entries.add(entry(bpmn ? new DragDropBpmnFeature(getFeatureProvider(), ProcessStateBpmnType.END_EVENT_NORMAL.getFeatureID())
						: new DragDropCreateFeature(getFeatureProvider(), "endevent"), context, Messages.NOVO_EVENTO_FINAL)); //$NON-NLS-1$
			}
			// A loop element that is also a flow node gets both the creation entries and the loop
			// submenu.
			if (bo instanceof BpmnLoop) {
				// A null feature makes this entry only a submenu holder; its children carry the
				// features.
				ContextMenuEntry loops = new ContextMenuEntry(null, context);
				loops.setText(Messages.EDITAR_TIPO_REPETICAO);
				loops.setSubmenu(true);
				for (ProcessStateBpmnType loopType : ProcessStateBpmnType.getAllLoops()) {
					// Each loop type gets its own context, with the selected pictogram stored
					// under the property key that ChangeElementTypeLoopFeature reads.
					CustomContext loopContext = new CustomContext(pes);
					loopContext.putProperty("com.welmeren.tds.ecm.designer.changetypeloop.pictogram", pes[0]); //$NON-NLS-1$
					loops.add(entry(new ChangeElementTypeLoopFeature(getFeatureProvider(), loopType.getFeatureID()), loopContext,
							loopType.getName()));
				}
				entries.add(loops);
			}
		}
		return entries.toArray(new IContextMenuEntry[entries.size()]);
	}

	@Override
	public ICustomFeature getDoubleClickFeature(IDoubleClickContext context) {
		// canExecute is checked on a custom context built from the clicked pictograms; when it
		// fails, the default double-click behavior applies.
		ExpandCollapseBpmnSubProcessFeature drillDown = new ExpandCollapseBpmnSubProcessFeature(getFeatureProvider());
		CustomContext customContext = new CustomContext(context.getPictogramElements());
		return drillDown.canExecute(customContext) ? drillDown : super.getDoubleClickFeature(context);
	}

	/** The menu text of the feature provider's custom features that have one of their own. */
	private static String getLabel(IFeature feature) {
		// The first matching instanceof decides the label, so a subclass listed after its parent
		// would get the parent's text. SaveBpmnRTFFeature and SaveBpmModelFeature are not listed
		// and keep their own names.
		if (feature instanceof SaveBpmnPDFFeature) {
			return Messages.GERAR_DOCUMENTACAO;
		} else if (feature instanceof SaveWelmerenModelFeature) {
			return Messages.WelmerenBpmnToolBehaviorProvider_ExportToECM;
		} else if (feature instanceof SaveXPDLFeature) {
			return Messages.WelmerenBpmnToolBehaviorProvider_ExportToXPDL;
		} else if (feature instanceof ChangeGridVisibilityFeature) {
			return Messages.WelmerenBpmnToolBehaviorProvider_ShowGrid;
		} else if (feature instanceof ExpandCollapseBpmnSubProcessFeature) {
			return Messages.WelmerenBpmnToolBehaviorProvider_ShowSubprocess;
		} else if (feature instanceof ExpandCollapseBpmnScriptFeature) {
			return Messages.EXPANDIR_SCRIPT;
		}
		return null;
	}

	/**
	 * Pairs a feature and its context with the visible text.
	 */
	private static ContextMenuEntry entry(ICustomFeature feature, ICustomContext context, String text) {
		ContextMenuEntry entry = new ContextMenuEntry(feature, context);
		entry.setText(text);
		return entry;
	}
}

/*
 * Stand-in for Graphiti: the editor's update behaviour at runtime. After a change on the editing
 * domain's command stack, when the diagram type provider updates at runtime, it runs the update
 * feature of each pictogram element whose updateNeeded says so, all in one recorded command.
 */
package org.eclipse.graphiti.ui.editor;

import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class DiagramUpdateBehavior implements CommandStackListener {

	private final TransactionalEditingDomain editingDomain;
	private final IDiagramTypeProvider diagramTypeProvider;
	private boolean updating;

	public DiagramUpdateBehavior(TransactionalEditingDomain editingDomain, IDiagramTypeProvider diagramTypeProvider) {
		this.editingDomain = editingDomain;
		this.diagramTypeProvider = diagramTypeProvider;
	}

	/** Not for its own command, nor when the stack was only flushed (a reload: nothing changed). */
	public void commandStackChanged(EventObject event) {
		Diagram diagram = diagramTypeProvider.getDiagram();
		if (updating || diagram == null || !diagramTypeProvider.isAutoUpdateAtRuntime()
				|| editingDomain.getCommandStack().getMostRecentCommand() == null) {
			return;
		}
		final Map<UpdateContext, IUpdateFeature> updates = new LinkedHashMap<UpdateContext, IUpdateFeature>();
		addIfNeeded(diagram, updates);
		for (Iterator<EObject> it = diagram.eAllContents(); it.hasNext();) {
			addIfNeeded(it.next(), updates);
		}
		if (updates.isEmpty()) {
			return;
		}
		updating = true;
		try {
			editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, "Update") {
				@Override
				protected void doExecute() {
					for (Map.Entry<UpdateContext, IUpdateFeature> update : updates.entrySet()) {
						update.getValue().update(update.getKey());
					}
				}
			});
		} finally {
			updating = false;
		}
	}

	private void addIfNeeded(EObject object, Map<UpdateContext, IUpdateFeature> updates) {
		if (!(object instanceof PictogramElement)) {
			return;
		}
		UpdateContext context = new UpdateContext((PictogramElement) object);
		IUpdateFeature feature = diagramTypeProvider.getFeatureProvider().getUpdateFeature(context);
		if (feature != null && feature.canUpdate(context) && feature.updateNeeded(context).toBoolean()) {
			updates.put(context, feature);
		}
	}
}

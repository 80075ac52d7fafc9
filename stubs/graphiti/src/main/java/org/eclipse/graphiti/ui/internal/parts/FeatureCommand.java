/*
 * Stand-in for Graphiti: a GEF command that runs a feature in its context, as one recorded
 * command on the editor's transactional editing domain.
 */
package org.eclipse.graphiti.ui.internal.parts;

import org.eclipse.gef.commands.Command;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.ui.editor.DiagramEditor;

public class FeatureCommand extends Command {

	private final DiagramEditor editor;
	private final IFeature feature;
	private final IContext context;

	public FeatureCommand(DiagramEditor editor, IFeature feature, IContext context) {
		super(feature.getName());
		this.editor = editor;
		this.feature = feature;
		this.context = context;
	}

	/** A command for the feature, or null when there is no feature or it cannot run here. */
	public static Command create(DiagramEditor editor, IFeature feature, IContext context) {
		return feature == null || !feature.canExecute(context) ? null : new FeatureCommand(editor, feature, context);
	}

	public IContext getContext() {
		return context;
	}

	@Override
	public boolean canExecute() {
		return feature.canExecute(context);
	}

	@Override
	public void execute() {
		editor.executeFeature(feature, context);
	}

	/** Undo goes through the editing domain's command stack (the editor's Undo action). */
	@Override
	public boolean canUndo() {
		return false;
	}
}

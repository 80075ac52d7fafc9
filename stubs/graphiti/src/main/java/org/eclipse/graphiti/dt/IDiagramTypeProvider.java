/*
 * Stand-in for Graphiti: provides, for one diagram type, the feature provider and the tool
 * behavior providers, and knows the diagram and the editor behavior showing it.
 */
package org.eclipse.graphiti.dt;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public interface IDiagramTypeProvider {

	/** Binds the provider to its diagram and the behavior (editor) showing it, which may be null. */
	void init(Diagram diagram, IDiagramBehavior diagramBehavior);

	Diagram getDiagram();

	IDiagramBehavior getDiagramBehavior();

	IFeatureProvider getFeatureProvider();

	IToolBehaviorProvider[] getAvailableToolBehaviorProviders();

	/** The tool behavior provider in use: the first available one. */
	IToolBehaviorProvider getCurrentToolBehaviorProvider();

	String getDiagramTypeId();

	/** Whether the editor runs the update features of changed elements after each model change. */
	boolean isAutoUpdateAtRuntime();

	/** The contributor id of the tabbed Properties view for the diagram's editor. */
	String getContributorId();
}

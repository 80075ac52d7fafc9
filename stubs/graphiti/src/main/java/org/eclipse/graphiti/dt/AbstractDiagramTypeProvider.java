/*
 * Stand-in for Graphiti: base of the diagram type providers; subclasses set the feature provider.
 */
package org.eclipse.graphiti.dt;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public abstract class AbstractDiagramTypeProvider implements IDiagramTypeProvider {

	private IFeatureProvider featureProvider;
	private Diagram diagram;
	private IDiagramBehavior diagramBehavior;
	private IToolBehaviorProvider[] toolBehaviorProviders;

	public AbstractDiagramTypeProvider() {
	}

	public void init(Diagram diagram, IDiagramBehavior diagramBehavior) {
		this.diagram = diagram;
		this.diagramBehavior = diagramBehavior;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public IDiagramBehavior getDiagramBehavior() {
		return diagramBehavior;
	}

	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	protected void setFeatureProvider(IFeatureProvider featureProvider) {
		this.featureProvider = featureProvider;
	}

	public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
		if (toolBehaviorProviders == null) {
			toolBehaviorProviders = new IToolBehaviorProvider[] { new DefaultToolBehaviorProvider(this) };
		}
		return toolBehaviorProviders;
	}

	/**
	 * Always the first provider in this stub. Graphiti takes the one at the current tool behavior
	 * index, which setCurrentToolBehaviorIndex can change.
	 */
	public IToolBehaviorProvider getCurrentToolBehaviorProvider() {
		return getAvailableToolBehaviorProviders()[0];
	}

	public String getDiagramTypeId() {
		return diagram == null ? null : diagram.getDiagramTypeId();
	}

	public boolean isAutoUpdateAtRuntime() {
		return true;
	}

	/** The diagram type id followed by ".PropertyContributor". */
	public String getContributorId() {
		return getDiagramTypeId() + ".PropertyContributor";
	}
}

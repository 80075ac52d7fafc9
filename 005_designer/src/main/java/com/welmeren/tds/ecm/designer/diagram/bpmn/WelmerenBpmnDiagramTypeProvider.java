/*
 * Gives the BPMN diagram type its WelmerenBpmnFeatureProvider when constructed, and builds a
 * single WelmerenBpmnToolBehaviorProvider the first time tool behaviour is requested.
 */
package com.welmeren.tds.ecm.designer.diagram.bpmn;

import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public class WelmerenBpmnDiagramTypeProvider extends AbstractDiagramTypeProvider {
	private IToolBehaviorProvider[] toolBehaviorProviders;

	public WelmerenBpmnDiagramTypeProvider() {
		super();
		setFeatureProvider(new WelmerenBpmnFeatureProvider(this));
	}

	@Override
	public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
		// The array is built on the first call and cached, so later calls return the same provider
		// instance.
		if (toolBehaviorProviders == null) {
			toolBehaviorProviders = new IToolBehaviorProvider[] { new WelmerenBpmnToolBehaviorProvider(this) };
		}
		return toolBehaviorProviders;
	}
}

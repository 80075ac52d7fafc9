/*
 * Sets up the ECM diagram type: the constructor installs the ECM feature provider, while tool
 * behavior comes from the BPMN tool behavior provider.
 */
package com.welmeren.tds.ecm.designer.diagram.ecm;

import com.welmeren.tds.ecm.designer.diagram.bpmn.WelmerenBpmnToolBehaviorProvider;

import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public class WelmerenEcmDiagramTypeProvider extends AbstractDiagramTypeProvider {

	private IToolBehaviorProvider[] toolBehaviorProviders;

	public WelmerenEcmDiagramTypeProvider() {
		super();
		setFeatureProvider(new WelmerenEcmFeatureProvider(this));
	}

	@Override
	public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
		// Built on first request and then cached, so every later call returns the same one-element
		// array.
		if (toolBehaviorProviders == null) {
			toolBehaviorProviders = new IToolBehaviorProvider[] { new WelmerenBpmnToolBehaviorProvider(this) };
		}

		return toolBehaviorProviders;
	}
}

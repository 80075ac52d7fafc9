/*
 * Supplies the image key for service-task shapes drawn through AddTaskFeature. A task that
 * ExtensionUtil reports as a custom service task takes the shape image key of the matching context
 * loaded for the diagram's project. Any other task, or a custom one with no match, takes the
 * default service-task key.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.property.extension.CustomServiceTaskContext;
import com.welmeren.tds.ecm.designer.property.extension.util.ExtensionUtil;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;

/**
 * Cria uma TASK especial que representa um serviço
 *
 */
public class AddServiceTaskFeature extends AddTaskFeature {

	public AddServiceTaskFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	protected String getIcon(EObject bo){
		if (ExtensionUtil.isCustomServiceTask(bo)) {
			List<CustomServiceTaskContext> customServiceTaskContexts = ExtensionUtil
					.getCustomServiceTaskContexts(WELMERENUiUtil.getProjectFromDiagram(getDiagram()));
			for (Iterator iterator = customServiceTaskContexts.iterator(); iterator.hasNext();) {
				CustomServiceTaskContext customServiceTaskContext = (CustomServiceTaskContext) iterator.next();
				// Matches on getCustomServiceTaskId, and the first matching context wins.
				if (customServiceTaskContext.getServiceTask().getId().equals(ExtensionUtil.getCustomServiceTaskId(bo))) {
					return customServiceTaskContext.getShapeImageKey();
				}
			}
		}
		return "com.welmeren.tds.ecm.designer.servicetask";
	}
}

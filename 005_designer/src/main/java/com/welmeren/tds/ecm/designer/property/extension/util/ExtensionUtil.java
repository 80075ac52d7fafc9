package com.welmeren.tds.ecm.designer.property.extension.util;

import com.welmeren.tds.ecm.designer.eclipse.extension.ExtensionConstants;
import com.welmeren.tds.ecm.designer.integration.servicetask.CustomServiceTask;
import com.welmeren.tds.ecm.designer.property.extension.CustomServiceTaskContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.FieldExtension;
import org.eclipse.bpmn2.ServiceTask;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * Custom service tasks. A service task is custom when it carries a field extension whose id is
 * "customServiceTaskId_" followed by the custom task's id. No integration of this product offers
 * custom service tasks, so a project has none.
 */
public class ExtensionUtil {

	private static final String PREFIX = ExtensionConstants.PROPERTY_ID_CUSTOM_SERVICE_TASK
			+ ExtensionConstants.CUSTOM_PROPERTY_ID_SEPARATOR;

	public static boolean isCustomServiceTask(EObject object) {
		return getCustomServiceTaskId(object) != null;
	}

	/** The custom task id stored on the service task, else null. */
	public static String getCustomServiceTaskId(EObject object) {
		if (object instanceof ServiceTask) {
			for (FieldExtension field : ((ServiceTask) object).getFieldExtensions()) {
				if (field.getId() != null && field.getId().startsWith(PREFIX)) {
					return field.getId().substring(PREFIX.length());
				}
			}
		}
		return null;
	}

	public static List<CustomServiceTask> getCustomServiceTasks(IProject project) {
		return new ArrayList<CustomServiceTask>();
	}

	public static List<CustomServiceTaskContext> getCustomServiceTaskContexts(IProject project) {
		List<CustomServiceTaskContext> contexts = new ArrayList<CustomServiceTaskContext>();
		for (CustomServiceTask task : getCustomServiceTasks(project)) {
			contexts.add(new CustomServiceTaskContext(task, "com.welmeren.tds.ecm.designer.servicetask"));
		}
		return contexts;
	}
}

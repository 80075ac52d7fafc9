package com.welmeren.tds.ecm.designer.property.extension;

import com.welmeren.tds.ecm.designer.integration.servicetask.CustomServiceTask;

/**
 * A custom service task together with the key of the image its shapes show.
 */
public class CustomServiceTaskContext {

	private final CustomServiceTask serviceTask;
	private final String shapeImageKey;

	public CustomServiceTaskContext(CustomServiceTask serviceTask, String shapeImageKey) {
		this.serviceTask = serviceTask;
		this.shapeImageKey = shapeImageKey;
	}

	public CustomServiceTask getServiceTask() {
		return serviceTask;
	}

	public String getShapeImageKey() {
		return shapeImageKey;
	}
}

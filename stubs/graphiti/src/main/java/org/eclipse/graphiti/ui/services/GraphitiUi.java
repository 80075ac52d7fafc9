/*
 * Stand-in for Graphiti: entry to the UI services.
 */
package org.eclipse.graphiti.ui.services;

import org.eclipse.graphiti.ui.internal.services.EmfService;
import org.eclipse.graphiti.ui.internal.services.ExtensionManager;

/**
 * Gives only the extension manager and the EMF service; Graphiti's own GraphitiUi also gives
 * further services, such as getImageService for the images of image providers.
 */
public class GraphitiUi {

	private static final IExtensionManager EXTENSION_MANAGER = new ExtensionManager();

	public static IExtensionManager getExtensionManager() {
		return EXTENSION_MANAGER;
	}

	public static IEmfService getEmfService() {
		return EmfService.INSTANCE;
	}
}

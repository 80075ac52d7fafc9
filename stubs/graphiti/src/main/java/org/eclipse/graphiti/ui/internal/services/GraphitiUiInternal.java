/*
 * Stand-in for Graphiti: entry to the internal UI services.
 */
package org.eclipse.graphiti.ui.internal.services;

public class GraphitiUiInternal {

	public static EmfService getEmfService() {
		return EmfService.INSTANCE;
	}
}

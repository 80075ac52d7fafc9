/*
 * Stand-in for Graphiti: entry to the services; one implementation does the work of all.
 */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.internal.Services;

public class Graphiti {

	private static final Services SERVICES = new Services();

	public static IGaService getGaService() {
		return SERVICES;
	}

	public static IGaCreateService getGaCreateService() {
		return SERVICES;
	}

	public static IPeService getPeService() {
		return SERVICES;
	}

	public static IPeCreateService getPeCreateService() {
		return SERVICES;
	}

	public static ICreateService getCreateService() {
		return SERVICES;
	}

	public static ILinkService getLinkService() {
		return SERVICES;
	}

	public static ILayoutService getLayoutService() {
		return SERVICES;
	}
}

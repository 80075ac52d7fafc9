/*
 * Wizard that holds a view reference and a server UUID set through its setters; it adds no pages.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;

import java.util.UUID;

import org.eclipse.jface.wizard.Wizard;

public class WizardChangeServer extends Wizard {
	private UUID serverUUID;
	WelreliaServersExtensionView manager;

	@Override
	public boolean performFinish() {
		// Returning false keeps the wizard open, so Finish never closes it.
		return false;
	}

	public WelreliaServersExtensionView getManager() {
		return manager;
	}

	public void setManager(WelreliaServersExtensionView manager) {
		this.manager = manager;
	}

	public UUID getServerUUID() {
		return serverUUID;
	}

	public void setServerUUID(UUID serverUUID) {
		this.serverUUID = serverUUID;
	}
}

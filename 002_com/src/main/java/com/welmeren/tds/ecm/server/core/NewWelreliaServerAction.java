/*
 * Action that holds a server id and a new-server wizard for callers to read back. No run override
 * is declared here, so running it does what Action's default run does.
 */
package com.welmeren.tds.ecm.server.core;

import com.welmeren.tds.ecm.server.wizards.WizardNewServer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class NewWelreliaServerAction extends Action {

	public NewWelreliaServerAction() {
	}

	public NewWelreliaServerAction(String text, ImageDescriptor image) {
		super(text, image);
	}

	public NewWelreliaServerAction(String text, int style) {
		super(text, style);
	}

	public NewWelreliaServerAction(String text) {
		super(text);
	}
	
	/**
	 * Plain holders, null until the setters are called; nothing in this class reads them.
	 */
	private String idServer;
	private WizardNewServer wizardServer;
	
	public String getIdServer() {
		return idServer;
	}

	public void setIdServer(String idServer) {
		this.idServer = idServer;
	}

	public WizardNewServer getWizardServer() {
		return wizardServer;
	}

	public void setWizardServer(WizardNewServer wizardServer) {
		this.wizardServer = wizardServer;
	}

}

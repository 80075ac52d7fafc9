/*
 * Single-page wizard that collects a server, dataset, URL and SQL limit through a
 * ConfigWizardPage. Values preset through the setters before addPages are copied into the page,
 * and performFinish copies the page's final values back, so callers read them through the getters
 * after the wizard closes.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ConfigWizard extends Wizard implements IWizard {
	private ConfigWizardPage	page;

	private String				server;
	
	private String 				dataset;	
	
	private String				url;
	
	/**
	 * Kept as the raw text typed in the page; no number check happens here.
	 */
	private String sqlLimit;
	
	private WelreliaServer			serverInstance;
	
	public WelreliaServer getServerInstance() {
		return serverInstance;
	}
	public void setServerInstance(WelreliaServer serverInstance) {
		this.serverInstance = serverInstance;
	}
	public ConfigWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.SELECIONE_O_DATASET);
	}

	
	public void addPages() {
		page = new ConfigWizardPage();
		// Null, blank or whitespace-only names are not passed to the page.
		if ((server != null) && (server.trim().length() > 0))
			page.setServerName(server);
		if ((dataset != null) && (dataset.trim().length() > 0))
			page.setDatasetName(dataset);
		if (serverInstance != null)
			page.setServer(getServerInstance());
		addPage(page);
	}

	
	/**
	 * Returns true on every call, so finishing always closes the wizard; the page must already
	 * exist, as addPages creates it.
	 */
	public boolean performFinish() {
		server = page.getServerName();
		dataset = page.getDatasetName();
		url = page.getURL();
		serverInstance = page.getServer();
		sqlLimit = page.getTxtSqlLimit().getText();
		
		return true;
	}

	
	public void init(IWorkbench workbench, IStructuredSelection selection) {


	}
	
	
	public String getServerName() {
		return server;
	}
	
	
	public String getDatasetName() {
		return dataset;
	}
	
	public String getURL() {
		return url;
	}
	
	
	public void setServerName(String serverName) {
		server = serverName;
	}
	
	
	public void setDatasetName(String datasetName) {
		dataset = datasetName;
	}
	
	public void setURL(String url) {
		this.url = url;
	}
	
	public String getSqlLimit() {
		return sqlLimit;
	}
	
	
}

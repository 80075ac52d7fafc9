/*
 * Provides the single wizard page that tells the user a package was exported: its control is a
 * three-column grid holding one fixed label, and it carries a server id that callers read and
 * write through the accessors.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExportCreatePackageWizardPage extends WizardPage {

	private String mechanismId;

	protected IFile mechanismFile;

	protected IFolder folder;

	private List<WelreliaServerTreeMap> listECMServers;

	private Composite container;

	private Combo serverBox;
	
	private String serverId;
	
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	private boolean serverEnable = true;

	public ExportCreatePackageWizardPage() {
		super(Messages.ExportWCMWizard_Title);
		setTitle(Messages.ExportWCMWizard_Title);
		setDescription(Messages.ExportWCMWizard_TitleDecription);
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		Label label = new Label(container, SWT.NONE);
		label.setText("Pacote exportado com sucesso!");
		// setControl must receive the container, since the wizard dialog shows whatever control
		// the page registers here.
		setControl(container);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public boolean isPageComplete() {
		// Returns false only when mechanismId is null and no wizard is attached; this class never
		// assigns mechanismId, so once the page is added to a wizard it reports complete.
		if (mechanismId == null && this.getWizard() == null) {
			return false;
		}
		return true;
	}
}

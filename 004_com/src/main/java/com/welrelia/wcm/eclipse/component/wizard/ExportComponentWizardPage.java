/*
 * Single page of the export wizard, where the user picks a target server from a read-only
 * drop-down filled with the names of the configured servers. The chosen name is kept as serverId,
 * which the wizard's canFinish requires. getEcmServer turns the combo's current text back into a
 * server by matching names against the list loaded in createControl. Setting a folder or file also
 * records an id derived from its name, which isPageComplete consults.
 */
package com.welrelia.wcm.eclipse.component.wizard;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExportComponentWizardPage extends WizardPage {

	private String mechanismId;
	protected IFile mechanismFile;
	protected IFolder folder;
	/**
	 * This list is filled in createControl. getEcmServer and getECMServer depend on it and on the
	 * combo, so they need the control to exist first.
	 */
	private List<WelreliaServerTreeMap> listECMServers;
	private String ecmServerId;
	private Composite container;
	private Combo serverBox;
	private String serverId;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * The flag is read once in createControl, so setServerEnable has effect only when it is called
	 * before the control is built.
	 */
	private boolean serverEnable = true;

	public ExportComponentWizardPage() {

		super(Messages.ExportWCMWizard_Title);
		setTitle(Messages.ExportWCMWizard_Title);
		setDescription(Messages.ExportWCMWizard_TitleDecription);
		setPageComplete(false);
	}

	public IFile getMechanismFile() {
		return mechanismFile;
	}

	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns: the label takes one, and the combo spans the other two through gd.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		final Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		serverBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serverBox.setLayoutData(gd);

		listECMServers = ECMServerUtils.getECMServers();

		for (WelreliaServerTreeMap map : listECMServers) {
			serverBox.add(map.getName());
		}

		serverBox.setEnabled(serverEnable);

		SelectionAdapter serverBoxSelectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The combo's text becomes serverId, which the wizard's canFinish requires to be
				// non-empty before Finish is enabled.
				setServerId(serverBox.getText());
				if (serverBox.getText() != null) {
					setPageComplete(true);
					getWizard().getContainer().updateButtons();
				} else {
					setPageComplete(false);
					getWizard().getContainer().updateButtons();
				}
			}
		};

		serverBox.addSelectionListener(serverBoxSelectionListener);

		// A name given earlier through setServerName preselects the combo's text.
		if (serverId != null) {
			serverBox.setText(serverId);
		}

		// A preset ecmServerId is written to the combo, and the listener is run by hand with a
		// null event. This works because widgetSelected never reads its event.
		if ((ecmServerId != null) && !ecmServerId.isEmpty()) {
			setEcmServerId(ecmServerId);
			serverBoxSelectionListener.widgetSelected(null);
		}
		
		setControl(container);
	}

	/**
	 * Matches names exactly and returns the first hit. A name not in the list, including an empty
	 * selection, gives null, which export turns into an error.
	 */
	private WelreliaServer getECMServer(String serverId) {
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}

	public void setEcmServerId(String serverId) {
		ecmServerId = serverId;
		if (serverBox != null) {
			boolean hasServerId = (serverId != null) && !serverId.isEmpty();
			// Returns early only when the id is non-empty and the combo already shows it.
			// Otherwise the id is written to the combo as it is.
			if ((hasServerId) && serverBox.getText().equals(serverId)) {
				return;
			}
			serverBox.setText(ecmServerId);
		}
	}

	public void setServerEnable(boolean serverEnable) {
		this.serverEnable = serverEnable;
	}

	public WelreliaServer getEcmServer() {
		return getECMServer(serverBox.getText());
	}

	public void setMechanismFile(IFile mechanismFile) {
		this.mechanismFile = mechanismFile;
		// String.replace removes every ".js" in the name, so main.js becomes main.
		mechanismId = mechanismFile.getName().replace(".js", "");
	}

	public void setLayoutFolder(IFolder folder) {
		this.folder = folder;
		mechanismId = folder.getName().replace(".js", "");
	}

	public void setServerName(String serverName) {
		serverId = serverName;
		// The page is marked complete only once it belongs to a wizard.
		if (getWizard() != null) {
			setPageComplete(true);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public boolean isPageComplete() {
		// Returns false only when there is neither a mechanism id nor an owning wizard. Once the
		// page is added to a wizard, it reports complete whatever server is chosen.
		if ((mechanismId == null) && (getWizard() == null)) {
			return false;
		}

		return true;
	}
}

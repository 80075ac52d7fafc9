/*
 * Builds the form for creating a dataset: a read-only server drop-down filled from
 * ECMServerUtils.getECMServers(), plus text fields for code, description and implementation. Every
 * edit in any of these controls runs dialogChanged, which reports the first missing value as the
 * page error through updateStatus. Choosing a server also resolves the matching WelreliaServer
 * through setServerName and stores it for the wizard to read with getServer. listECMServers is
 * filled in createControl and searched by setServerName, so server lookup depends on the controls
 * having been built first.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for entering the server, code, description and implementation
 * of a new dataset.
 */
public class NewWizardPage extends WizardPage {

	private Combo serverCombo;
	private Text txtCodigo;

	private Text txtDescricao;
	private Text txtImplementa;
	/**
	 * Stays null until a combo name matches an entry in listECMServers or setServer is called, and
	 * keeps its last value otherwise.
	 */
	private WelreliaServer server;
	/**
	 * Kept in the same order as the combo items, so combo index i names element i; setServerName
	 * searches it by name.
	 */
	private List<WelreliaServerTreeMap> listECMServers;

	public WelreliaServer getServer() {
		return server;
	}

	public void setServer(WelreliaServer server) {
		this.server = server;
	}

	/**
	 * Constructor for NewWizardPage.
	 */
	public NewWizardPage() {
		super("wizardPage");
		setTitle(Messages.NOVO_DATASET);
		setDescription(Messages.NewWizardPage_2);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		// READ_ONLY keeps the combo text limited to the names added below, so setServerName can
		// match it by exact string comparison.
		serverCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serverCombo.setLayoutData(gd);
		serverCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The server is resolved before validation, so the stored server already reflects
				// the new choice when the error state updates.
				setServerName(serverCombo.getText());
				dialogChanged();
			}
		});

		listECMServers = ECMServerUtils.getECMServers();
		for (WelreliaServerTreeMap ecmServerTreeMap : listECMServers) {
			serverCombo.add(ecmServerTreeMap.getName());
		}

		label = new Label(container, SWT.NULL);
		label.setText(Messages.CODIGO);

		setTxtCodigo(new Text(container, SWT.BORDER | SWT.SINGLE));
		getTxtCodigo().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		getTxtCodigo().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.DESCRICAO);

		setTxtDescricao(new Text(container, SWT.BORDER | SWT.SINGLE));
		getTxtDescricao().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		getTxtDescricao().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.IMPLEMENTACAO);

		// Multi-line, wrapping and scrollable because the implementation is source text; FILL_BOTH
		// with vertical grab gives it the remaining height while horizontal grab stays off.
		setTxtImplementa(new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL));
		GridData implementationGrid = new GridData(GridData.FILL_BOTH);
		implementationGrid.grabExcessVerticalSpace = true;
		implementationGrid.grabExcessHorizontalSpace = false;
		getTxtImplementa().setLayoutData(implementationGrid);
		getTxtImplementa().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		// The page starts incomplete because no server is selected and every field is empty; only
		// dialogChanged, through updateStatus, can complete it.
		setPageComplete(false);
		setControl(container);
	}

	/**
	 * Ensures that a server is selected and all text fields are set.
	 */

	private void dialogChanged() {

		// Checks run in the order server, code, description, implementation, and only the first
		// failure is shown; with a server chosen but code and description empty, only
		// NewWizardPage_8 appears.
		if (serverCombo.getSelectionIndex() == -1) {
			updateStatus(Messages.NewWizardPage_7);
			return;
		}

		if (getTxtCodigo().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_8);
			return;
		}

		if (getTxtDescricao().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_9);
			return;
		}

		if (getTxtImplementa().getText().length() == 0) {
			updateStatus(Messages.NewWizardPage_10);
			return;
		}

		updateStatus(null);
	}

	/**
	 * A null message clears the error and marks the page complete; any other message both shows
	 * and blocks completion.
	 */
	public void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	@Override
	public boolean canFlipToNextPage() {
		return super.canFlipToNextPage();
	}

	public Text getTxtCodigo() {
		return txtCodigo;
	}

	public void setTxtCodigo(Text txtCodigo) {
		this.txtCodigo = txtCodigo;
	}

	public Text getTxtDescricao() {
		return txtDescricao;
	}

	public void setTxtDescricao(Text txtDescricao) {
		this.txtDescricao = txtDescricao;
	}

	public Text getTxtImplementa() {
		return txtImplementa;
	}

	public void setTxtImplementa(Text txtImplementa) {
		this.txtImplementa = txtImplementa;
	}

	/**
	 * Define o servidor atual.
	 * 
	 * @param serverName
	 */
	public void setServerName(String serverName) {
		// Linear search by display name; with duplicate names the first entry wins, and with no
		// match the stored server is left unchanged.
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverName)) {
				setServer(ECMServerUtils.getECMServer(server));
				break;
			}
		}
	}
}

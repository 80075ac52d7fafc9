/*
 * Lets the user pick a registered server and then one of that server's custom attribution
 * mechanisms, whose object the wizard gets back through downloadMechanism. createControl fills the
 * server combo from ECMServerUtils and wires a listener to each combo. Choosing a server stores
 * its name as serverId and calls populateMechanismCombo, which locks both combos and fetches the
 * mechanism list over REST on a new thread. That thread writes the mechanisms field and posts the
 * combo items back in the same order, so a combo index also indexes the list. A non-empty
 * mechanism choice completes the page, and each new server choice makes it incomplete again.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for choosing a registered Welrelia server and one of its custom attribution mechanisms.
 * The mechanism list is loaded on a background thread each time a server is chosen.
 */
public class ImportMechanismWizardPage extends WizardPage {

	public final static String PAGE_NAME = Messages.IMPORTAR_MECANISMO_CUSTOMIZADO;

	/**
	 * Starts empty so the loop below still runs when loading fails; getECMServer searches
	 * whichever list is stored here.
	 */
	private List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();
	private Combo serversCombo;
	private Combo mechanismCombo;
	/**
	 * Holds the display name of the chosen server, which getECMServer matches against each entry's
	 * name.
	 */
	private String serverId;
	/**
	 * Written by the loading thread and read by downloadMechanism; its order matches the mechanism
	 * combo items.
	 */
	private List<AttributionMechanismObj> mechanisms;
	public String selectedActivity;
	private IProject project;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	protected ImportMechanismWizardPage(ISelection fselection) {
		super(Messages.IMPORTAR_MECANISMO_CUSTOMIZADO);
		setTitle(Messages.IMPORTAR_MECANISMO_CUSTOMIZADO);
		setDescription(Messages.ImportMechanismWizardPage_TitleDescription);
		project = FolderUtils.getProject(fselection);
		if (project == null) {
			setErrorMessage(Messages.ImportReportWizardPage_NoProjectError);
			return;
		}

	}

	@Override
	public void createControl(final Composite composite) {
		Composite container = new Composite(composite, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(Messages.SERVIDOR_WELRELIA);

		this.serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		this.serversCombo.setLayoutData(data);

		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (WelreliaServerTreeMap server : listECMServers) {
			this.serversCombo.add(server.getName());
		}
		// No item has been selected yet, so the page starts incomplete.
		this.setPageComplete(false);
		// With at least one server the user gets a prompt to choose; with none, an error, since
		// nothing can be loaded.
		if (this.serversCombo.getItemCount() > 0) {
			this.setMessage(Messages.ImportReportWizardPage_NoServerError);
		} else {
			this.setErrorMessage(Messages.ImportReportWizardPage_AnyServerError);
		}
		SelectionAdapter serverListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty text means nothing is chosen yet, so no load starts.
				if ((serversCombo.getText() != null) && (!serversCombo.getText().equals(""))) {
					setServerId(serversCombo.getText());
					populateMechanismCombo();
				}
			}
		};
		this.serversCombo.addSelectionListener(serverListener);

		Label mechanismLabel = new Label(container, SWT.NONE);
		mechanismLabel.setText(Messages.MECANISMO);

		mechanismCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		mechanismCombo.setEnabled(false);
		mechanismCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		mechanismCombo.addSelectionListener(new SelectionAdapter() {
			/**
			 * Notifies of selection completion.
			 * 
			 * @param event the SWT event object
			 */
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Any named mechanism completes the page; it stays complete until
				// populateMechanismCombo resets it on the next server choice.
				if (mechanismCombo.getText().equalsIgnoreCase("")) {
					setErrorMessage(Messages.ExportMechanismWizard_NoMechanismError);
				} else {
					setPageComplete(true);
				}
			}

		});
		// A single server is chosen for the user; the listener never reads its event, so calling
		// it with null starts loading at once.
		if (listECMServers.size() == 1) {
			this.serversCombo.select(0);
			serverListener.widgetSelected(null);
		}
		setControl(container);
	}

	private void populateMechanismCombo() {
		// Locks both combos and shows a one-item placeholder so no second selection can start
		// another load while this one runs.
		setPageComplete(false);
		mechanismCombo.setEnabled(false);
		serversCombo.setEnabled(false);
		mechanismCombo.setItems(new String[] { Messages.CARREGANDO_MECANISMOS });
		mechanismCombo.select(0);

		// Copied into a final local so the thread uses the server chosen now, even if serverId
		// changes later.
		final String textServersCombo = serverId;
		// Cria a Thread para Rodar assíncrono o processo de download
		Thread t = new Thread(new SWTRunnable(mechanismCombo) {
			public void run() {
				try {
					// A name with no match leaves servidor null, and the calls below then end in
					// the catch block.
					WelreliaServer servidor = getECMServer(textServersCombo);
					AttributionMechanismRestClient mechanismClient = new AttributionMechanismRestClient(
							servidor.getServerLocation(), servidor.getPort());
					mechanisms = mechanismClient.getCustomAttributionMechanismList(servidor.getUser(),
							servidor.getPassword());
					// Stays 0 for a null or empty result, giving an empty item array; three
					// mechanisms give three ids at indexes 0 to 2.
					int tamanho = 0;
					if ((mechanisms != null) && (mechanisms.size() > 0)) {
						tamanho = mechanisms.size();
					}

					final String[] strings = new String[tamanho];
					int i = 0;
					if (tamanho > 0) {
						for (AttributionMechanismObj dto : mechanisms) {
							strings[i] = dto.getAttributionMecanismPK().getAttributionMecanismId();
							i++;
						}
					}
					// Widget updates are posted back with asyncExec; each posted task checks
					// disposal because the page may close before the request ends.
					this.asyncExec(new Runnable() {
						public void run() {
							if (!mechanismCombo.isDisposed()) {
								mechanismCombo.setItems(strings);
								mechanismCombo.setText("");
								setErrorMessage(null);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					this.asyncExec(new Runnable() {
						public void run() {
							if (mechanismCombo.isDisposed()) {
								return;
							}
							// The shown error joins the fixed message with the original message
							// and keeps the original cause.
							showErro(new Exception(Messages.ImportMechanismWizardPage_CannotLoadMechanismsError + e.getMessage(), e.getCause()));
							mechanismCombo.setItems(new String[0]);
							mechanismCombo.select(0);
						}
					});

				} finally {
					// Queued after the update above on both paths, so the combos unlock only once
					// their items are set.
					this.asyncExec(new Runnable() {
						public void run() {
							if (mechanismCombo.isDisposed() || serversCombo.isDisposed()) {
								return;
							}
							mechanismCombo.setEnabled(true);
							serversCombo.setEnabled(true);
						}

					});
				}
			}
		});
		t.start();

	}


	/**
	 * Returns the mechanism at the combo's selected index, or null when no list was loaded or it
	 * is empty.
	 */
	public AttributionMechanismObj downloadMechanism() {
		if ((mechanisms != null) && (mechanisms.size() > 0)) {
			return mechanisms.get(mechanismCombo.getSelectionIndex());
		}
		return null;
	}

	/**
	 * Linear search by display name; the first match is converted through ECMServerUtils, and null
	 * means no entry has that name.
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

}

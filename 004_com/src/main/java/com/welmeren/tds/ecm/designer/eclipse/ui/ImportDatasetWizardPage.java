/*
 * Builds a wizard page with two read-only combos. Choosing a server name in the first starts a
 * background thread that asks that server over REST for its datasets, keeps only those whose
 * builder name contains CustomizedDatasetBuilder, and posts their ids back to the second combo on
 * the display thread. The server list is read once when the control is created, and a lone server
 * is selected and loaded at once. The filtered datasets list is shared between the loader thread
 * and downloadDataset, which maps the dataset combo's selection index back into it, so combo items
 * and list entries must stay in the same order.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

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
import org.osgi.framework.Version;

/**
 * Lets the user pick a Welrelia server and then one of its customized datasets. The dataset list is
 * fetched on a background thread.
 */
public class ImportDatasetWizardPage extends WizardPage {

	public static final String PAGE_NAME = Messages.IMPORTAR_RELATORIO;
	/**
	 * Starts as an empty list so that, if getECMServers throws, the loop and size checks below see
	 * no servers instead of null.
	 */
	private List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();

	private Combo serversCombo;
	private Combo datasetCombo;

	/**
	 * Holds the selected server's display name, which getECMServer matches against each server's
	 * getName.
	 */
	private String serverId;

	/**
	 * Stays null until a load finds a customized dataset; each new load clears it rather than
	 * replacing it, so downloadDataset reads whatever the latest load put there.
	 */
	private List<DatasetObj> datasets;
	public String selectedActivity;
	private IProject project;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * A selection with no project only sets an error message; the page is still built.
	 */
	protected ImportDatasetWizardPage(ISelection fselection) {
		super(Messages.ImportDatasetWizardPage_Title);
		setTitle(Messages.ImportDatasetWizardPage_Title);
		setDescription(Messages.ImportDatasetWizardPage_Description);
		project = FolderUtils.getProject(fselection);
		if (project == null) {
			setErrorMessage(Messages.ImportReportWizardPage_NoProjectError);
			return;
		}
	}

	public void createControl(Composite composite) {
		Composite container = new Composite(composite, SWT.NULL);

		container.setLayout(new GridLayout(2, false));

		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(Messages.SERVIDOR_WELRELIA);

		serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversCombo.setLayoutData(data);

		// A failed lookup is only printed, leaving the combo empty and the "no server" error shown
		// below.
		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}

		// The page stays incomplete until a dataset load fills the second combo; with servers a
		// prompt is shown, with none an error.
		setPageComplete(false);
		if (serversCombo.getItemCount() > 0) {
			setMessage(Messages.ImportReportWizardPage_NoServerError);
		} else {
			setErrorMessage(Messages.ImportReportWizardPage_AnyServerError);
		}

		SelectionAdapter serverListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty combo text means nothing was chosen, so no load is started.
				if ((serversCombo.getText() != null)
						&& (serversCombo.getText().equals("") == false)) {
					setServerId(serversCombo.getText());
					populateDatasetCombo();
				}
			}
		};

		serversCombo.addSelectionListener(serverListener);

		Label formLabel = new Label(container, SWT.NONE);
		formLabel.setText("Dataset");

		datasetCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		datasetCombo.setEnabled(false);
		datasetCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		datasetCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An empty selection only sets an error and does not mark the page incomplete
				// again.
				if (datasetCombo.getText().equalsIgnoreCase("")) {
					setErrorMessage(Messages.SELECIONE_UM_RELATORIO);
				} else {
					setPageComplete(true);
				}
			}
		});

		// With exactly one server it is selected and loaded at once; passing null as the event
		// works because the listener never reads it.
		if (listECMServers.size() == 1) {
			serversCombo.select(0);
			serverListener.widgetSelected(null);
		} else if (serverId != null) {
			// A serverId set before the control exists overrides the combo text and starts its own
			// load. With a single server the listener has just loaded it and set serverId, and a
			// second load would fill the same list from two threads at once.
			serversCombo.setText(serverId);
			populateDatasetCombo();
		}

		setControl(container);
	}

	/**
	 * Disables both combos and shows a single loading item so no second load or dataset pick can
	 * start while the thread runs; the server combo is re-enabled in the thread's finally block.
	 */
	private void populateDatasetCombo() {
		datasetCombo.setEnabled(false);
		serversCombo.setEnabled(false);
		setPageComplete(false);

		datasetCombo
				.setItems(new String[] { Messages.ImportDatasetWizardPage_LoadingDatasets });
		datasetCombo.select(0);

		if (datasets != null) {
			datasets.clear();
		}

		// Copies serverId into a final local so the thread queries the server chosen at call time
		// even if serverId changes later.
		final String textServersCombo = serverId;

		new Thread(new SWTRunnable(datasetCombo) {
			public void run() {
				try {
					WelreliaServer servidor = getECMServer(textServersCombo);

					// On this early return the finally block still re-enables the server combo,
					// but the dataset combo keeps its disabled loading item.
					if (servidor == null) {
						return;
					}

					DatasetRestClient datasetClient = new DatasetRestClient(
							servidor.getServerLocation(), servidor.getPort());

					// Example: a server reporting 1.5.12 compares below 1.5.13 and uses
					// getDatasets; 1.5.13 or a null version uses getFullDatasets.
					Version serverVersion = ServerClientCompatibilityTest
							.getServerVersion(servidor);

					List<DatasetObj> allDatasets = null;

					// servers older than 1.5.13 do not offer the full dataset listing
					if ((serverVersion != null)
							&& (serverVersion.compareTo(new Version("1.5.13")) < 0)) {
						allDatasets = datasetClient.getDatasets(
								servidor.getUser(), servidor.getPassword());
					} else {
						allDatasets = datasetClient.getFullDatasets(
								servidor.getUser(), servidor.getPassword());
					}

					for (DatasetObj dto : allDatasets) {
						if (dto.getDatasetBuilder().contains(
								"CustomizedDatasetBuilder")) {
							if (datasets == null) {
								datasets = new ArrayList<DatasetObj>();
							}
							datasets.add(dto);
						}
					}

					int tamanho = 0;

					if ((datasets != null) && (datasets.size() > 0)) {
						tamanho = datasets.size();
					}

					// With no matching datasets the array is empty, so the combo ends empty and
					// the page stays incomplete.
					final String[] strings = new String[tamanho];

					if (tamanho > 0) {
						int i = 0;

						for (DatasetObj dto : datasets) {
							// Fills the ids in list order, so combo index i names datasets.get(i).
							strings[i] = dto.getDatasetPK().getDatasetId();
							i++;
						}
					}

					// Widget updates are passed to asyncExec instead of done here, since SWT
					// widgets may only be touched from the display thread.
					asyncExec(new Runnable() {
						public void run() {
							// The wizard may have been closed while the request was running.
							if (!datasetCombo.isDisposed()) {
								datasetCombo.setItems(strings);
								// Clears the loading text; selecting item 0 then marks the page
								// complete with the first dataset.
								datasetCombo.setText("");
								setErrorMessage(null);
								if (datasetCombo.getItemCount() > 0) {
									datasetCombo.setEnabled(true);
									datasetCombo.select(0);
									setPageComplete(true);
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the combo is emptied and disabled and the page kept incomplete,
					// so downloadDataset is not reached through Finish.
					asyncExec(new Runnable() {
						public void run() {
							showErro(new Exception(
									Messages.ImportDatasetWizardPage_CannotLoadDatasetsError
											+ " " + e.getMessage(), e
											.getCause()));
							datasetCombo.setItems(new String[] {});
							datasetCombo.select(0);
							datasetCombo.setEnabled(false);
							setPageComplete(false);
						}
					});
				} finally {
					// Queued after the success or failure update, so the server combo is
					// re-enabled once the result is shown.
					asyncExec(new Runnable() {
						public void run() {
							serversCombo.setEnabled(true);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Needs a finished load; with no datasets it throws, otherwise it returns the entry at the
	 * combo's selection index.
	 */
	public DatasetObj downloadDataset() throws Exception {

		if (datasets.size() == 0) {
			throw new Exception(
					Messages.ImportDatasetWizardPage_DatasetNotFound);
		}

		return datasets.get(datasetCombo.getSelectionIndex());
	}

	/**
	 * Linear search by display name; returns null when no server has that name.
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

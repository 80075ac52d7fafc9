/*
 * Builds a wizard page where the user picks a server from the configured list, narrows that
 * server's datasets with a text filter, and picks one dataset, whose description is then shown;
 * outside editing mode the page also offers a record-limit field. Selecting a server runs
 * dialogChanged, which calls carregaCombo once per new server name to fetch the dataset ids, sort
 * them into allItems and pass them to filtraItens. filtraItens fills the dataset combo, selects
 * the first match and calls datasetChanged, which loads that dataset's description and, in editing
 * mode, decides whether the page is complete. Presets from setServerName and setDatasetName only
 * take effect if they are set before createControl runs. Error text and page completion go through
 * updateStatus.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.dsviewer.util.RestUtils;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityEnum;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.editors.NumericListener;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Version;

public class ConfigWizardPage extends WizardPage {

	/**
	 * Separates a dataset id from its type label in each combo item. getDatasetName and the preset
	 * match both split on it, so "orders | <label>" yields "orders".
	 */
	private static final String ID_TYPE_SEPARATOR = " | ";
	private Combo serverCombo;
	private Combo datasetCombo;
	private String url;
	/**
	 * Server preset applied by initialize. The server combo listener also overwrites it on each
	 * selection.
	 */
	private String initServer;
	/**
	 * Dataset id preset; after loading, carregaCombo uses it to reselect the matching item.
	 */
	private String initDataset;
	/**
	 * Server resolved by carregaCombo from the selected name; datasetChanged uses it for its REST
	 * lookups.
	 */
	private WelreliaServer server;
	/**
	 * When true, only customized datasets are listed, the record-limit field is not created, and
	 * completion depends on the chosen dataset loading.
	 */
	private boolean editing;
	private List<WelreliaServerTreeMap> listECMServers;
	private Text filtro;
	private Text txtSqlLimit;
	private Text txtDatasetDescription;
	/**
	 * Full sorted item list for the current server. filtraItens always filters from this list
	 * without refetching, and every failure path resets it to empty.
	 */
	private String[] allItems;

	public WelreliaServer getServer() {
		return server;
	}

	public void setServer(WelreliaServer server) {
		this.server = server;
	}

	/**
	 * Name of the server whose datasets were last loaded. dialogChanged reloads only when the
	 * selection differs from it, so reselecting the same server does not refetch.
	 */
	private String currentServer = "";

	public ConfigWizardPage() {
		this(false);
	}

	public ConfigWizardPage(boolean editing) {
		super("wizardPage");
		setTitle(Messages.CONSULTA_A_DATASET);
		if (editing) {
			setDescription(Messages.REMOCAO_DE_DATASET);
		} else {
			setDescription(Messages.ConfigWizardPage_3);
		}
		this.editing = editing;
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
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		// READ_ONLY restricts the choice to the listed server names.
		serverCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		serverCombo.setLayoutData(gd);
		serverCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setServerName(serverCombo.getText());
				dialogChanged();
			}
		});

		// The list is kept so carregaCombo can map the selected name back to its entry.
		listECMServers = ECMServerUtils.getECMServers();

		for (WelreliaServerTreeMap map : listECMServers) {
			serverCombo.add(map.getName());
		}

		label = new Label(container, SWT.NULL);
		label.setText(Messages.FILTRO);

		filtro = new Text(container, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		filtro.setLayoutData(gd);
		// Filtering runs on every keystroke against allItems, so typing never hits the server.
		filtro.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				filtraItens();
			}

		});

		label = new Label(container, SWT.NONE);
		label.setText(Messages.DATASET);

		datasetCombo = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		datasetCombo.setLayoutData(gd);
		datasetCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				datasetChanged();
			}
		});

		label = new Label(container, SWT.NONE);
		label.setText(Messages.DESCRICAO);

		txtDatasetDescription = new Text(container, SWT.SINGLE | SWT.BORDER);
		txtDatasetDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDatasetDescription.setEditable(false);

		// In editing mode the limit field is never created, so getTxtSqlLimit returns null.
		if (!editing) {
			label = new Label(container, SWT.NONE);
			label.setText(Messages.REGISTROS);

			txtSqlLimit = new Text(container, SWT.SINGLE | SWT.BORDER);
			txtSqlLimit.setLayoutData(new GridData(50, SWT.DEFAULT));
			txtSqlLimit.setText("100");
			// The default is 100; NumericListener is attached to SWT Verify events, which can veto
			// typed text before it is applied.
			txtSqlLimit.addListener(SWT.Verify, new NumericListener());
		}

		label = new Label(container, SWT.NONE);
		label.setText("");

		// Presets are applied before dialogChanged, so the first load already sees the preset
		// server.
		initialize();
		dialogChanged();
		setControl(container);
	}

	private void initialize() {
		if (initServer != null) {
			serverCombo.setText(initServer);
		} else {
			carregaCombo();
		}

		if (initDataset != null) {
			datasetCombo.setText(initDataset);
		}
	}

	/**
	 * Returns the number of datasets loaded. It returns 0 without doing anything when no server
	 * name is chosen, and -1 after an incompatibility or any failure; in those cases it has
	 * already set the error status and emptied allItems. The progress dialog has three steps:
	 * resolve the server, fetch the datasets, fill the combo.
	 */
	private int carregaCombo() {
		ProgressMonitorDialog monitor = null;
		try {

			if (getServerName().trim().length() > 0) {
				monitor = new ProgressMonitorDialog(getShell());
				monitor.setBlockOnOpen(false);
				monitor.open();
				IProgressMonitor task = monitor.getProgressMonitor();
				task.beginTask(Messages.ConfigWizardPage_9, 3);

				List<String> ret;

				datasetCombo.removeAll();
				WelreliaServer ecmServer = null;
				// Matches the selected name to its entry and stores the resolved server for
				// datasetChanged.
				for (WelreliaServerTreeMap server : listECMServers) {
					if (server.getName().equals(serverCombo.getText())) {
						ecmServer = ECMServerUtils.getECMServer(server);
						setServer(ecmServer);
						break;
					}
				}
				task.worked(1);
				// A null result means the server is compatible; any other result is the message
				// shown to the user.
				String compatibility = ServerClientCompatibilityTest.getCompatibilidadeString(this.server,
						ServerClientCompatibilityEnum.QUERY_DATASET);

				if (compatibility == null) {
					setErrorMessage("");

					if (RestUtils.useRestService(this.server)) {
						DatasetRestClient datasetClient = new DatasetRestClient(this.server.getServerLocation(), this.server.getPort());
						try {
							Version serverVersion = ServerClientCompatibilityTest.getServerVersion(this.server);
							List<DatasetObj> datasetList = null;
							// Servers below version 1.5.13 are queried with getDatasets. Newer
							// servers, or those with an unknown (null) version, use
							// getFullDatasets.
							if ((serverVersion != null) && (serverVersion.compareTo(new Version("1.5.13")) < 0)) {
								datasetList = datasetClient.getDatasets(this.server.getUser(), this.server.getPassword());
							} else {
								datasetList = datasetClient.getFullDatasets(this.server.getUser(), this.server.getPassword());
							}
							ret = new ArrayList<String>();
							String internal = Messages.INTERNO;
							String customization = Messages.CUSTOMIZACAO;

							for (DatasetObj datasetObj : datasetList) {
								// A dataset counts as customized when its builder equals the fixed
								// customized-builder class name, ignoring case. In editing mode
								// every other dataset is skipped.
								boolean isCustomized = datasetObj.getDatasetBuilder()
										.equalsIgnoreCase("com.datasul.technology.webdesk.dataset.CustomizedDatasetBuilder");
								if (editing && !isCustomized) {
									continue;
								}
								String builder = isCustomized ? customization : internal;
								ret.add(datasetObj.getDatasetPK().getDatasetId() + ID_TYPE_SEPARATOR + builder);
							}

						} catch (Exception e) {
							e.printStackTrace();
							allItems = new String[0];
							updateStatus(e.getMessage());
							return -1;
						}
					} else {
						// On the web-service path the item strings are used as returned. If they
						// lack the separator, datasetChanged skips them and getDatasetName returns
						// null.
						WSMethods ws = new WSMethods(ecmServer.getServerURL(), ecmServer.getUser(), ecmServer.getPassword(), ecmServer.getCompanyId(),
								"");
						ret = ws.getAvailableDatasets();
					}
					task.worked(1);
					// Sort first, because filtraItens selects the first item unless a preset dataset
					// is found, and datasetChanged then loads the selected item's description.
					Collections.sort(ret);
					allItems = ret.toArray(new String[0]);
					filtraItens();
					// An item matches when it starts with the preset id followed by the separator,
					// so preset "abc" does not match "abcd | ...". If several items match, the
					// last one wins.
					if (initDataset != null) {
						for (String item : datasetCombo.getItems()) {
							if (item.startsWith(initDataset + ID_TYPE_SEPARATOR)) {
								datasetCombo.setText(item);
							}
						}
					}
					// Runs again so the description reflects the preset item rather than the first
					// item selected by filtraItens.
					datasetChanged();
					task.worked(1);
					return ret.size();
				} else {
					ret = new ArrayList<String>();
					updateStatus(compatibility);
					this.allItems = ret.toArray(new String[0]);
					return -1;
				}

			}
		} catch (Throwable e) {
			Throwable e1 = e;
			// The exception is unwrapped so the status shows the underlying cause's message.
			if (e1 instanceof InvocationTargetException) {
				e1 = ((InvocationTargetException) e1).getCause();
			}

			e1.printStackTrace();
			updateStatus(Messages.ConfigWizardPage_10 + " " + e1.getMessage());
			allItems = new String[0];
			datasetCombo.setItems(new String[0]);
			return -1;
		} finally {
			if (monitor != null)
				monitor.close();
		}
		// Reached only when the server name is blank.
		return 0;
	}

	/**
	 * First clears the status, which marks the page complete; it stays complete unless the lookup
	 * throws or, in editing mode, the dataset is not found. If the lookup returns null, the
	 * dataset id is shown as the description.
	 */
	private void datasetChanged() {
		updateStatus(null);
		txtDatasetDescription.setText("");
		String selectedDataset = datasetCombo.getText();

		if (selectedDataset != null && selectedDataset.contains(ID_TYPE_SEPARATOR)) {
			String datasetId = getDatasetName();
			DatasetRestClient datasetClient = new DatasetRestClient(server.getServerLocation(), server.getPort());
			try {
				DatasetObj datasetObj = datasetClient.loadDataset(datasetId, server.getUser(), server.getPassword());

				if (datasetObj == null) {
					txtDatasetDescription.setText(datasetId);
					if (editing) {
						setErrorMessage(Messages.ConfigWizardPage_13);
						setPageComplete(false);
					}
				} else {
					txtDatasetDescription.setText(datasetObj.getDatasetDescription());
					if (editing) {
						setErrorMessage(null);
						setPageComplete(true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				updateStatus(Messages.ConfigWizardPage_10 + " " + e.getMessage());
			}
		}
	}

	/**
	 * An empty server name clears the dataset list and leaves the page incomplete. A new name
	 * triggers a reload: 0 results sets a "none found" status, a negative result keeps the status
	 * carregaCombo set, and a positive result keeps the status left by filtraItens and
	 * datasetChanged. Reselecting the same name only clears the error.
	 */
	private void dialogChanged() {
		txtDatasetDescription.setText("");
		if (getServerName().length() == 0) {
			datasetCombo.removeAll();
			updateStatus(Messages.INFORME_UM_SERVIDOR);
			return;
		}

		if (!currentServer.equals(getServerName())) {
			currentServer = getServerName();
			int itens = carregaCombo();

			if (itens == 0) {
				updateStatus(Messages.NENHUM_DATASET_ENCONTRADO);
				return;
			} else if (itens < 0) {
				return;
			}
			return;
		}
		updateStatus(null);
	}

	protected void filtraItens() {
		// An empty or blank filter restores every item and selects the first. Otherwise matching
		// is a case-insensitive substring test, so "CUS" matches "customers | ...".
		if (filtro.getText() == null || filtro.getText().trim().length() == 0) {
			if (allItems != null && allItems.length > 0) {
				datasetCombo.setItems(allItems);
				datasetCombo.setText(allItems[0]);
			}
		} else {
			ArrayList<String> list = new ArrayList<String>();
			if (allItems != null) {
				for (String item : allItems) {
					if (item.toLowerCase().contains(filtro.getText().toLowerCase())) {
						list.add(item);
					}
				}
			}
			datasetCombo.setItems(list.toArray(new String[0]));
			if (list.size() > 0) {
				datasetCombo.setText(list.get(0));
			}
		}

		// The page is complete only while an item is selected, and in editing mode only when it
		// loads. A filter with no matches leaves nothing selected.
		if (datasetCombo.getSelectionIndex() < 0) {
			setPageComplete(false);
		} else {
			setPageComplete(true);
			datasetChanged();
		}

	}

	/**
	 * A null message clears the error and completes the page; any other message marks the page
	 * incomplete.
	 */
	public void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	public String getServerName() {
		return serverCombo.getText();
	}

	/**
	 * In editing mode the page can advance only with no error and a complete page. Otherwise the
	 * default WizardPage rule applies.
	 */
	@Override
	public boolean canFlipToNextPage() {
		boolean ret;
		if (editing) {
			if ((this.getErrorMessage() == null) && this.isPageComplete()) {
				ret = true;
			} else {
				ret = false;
			}
		} else {
			ret = super.canFlipToNextPage();
		}
		return ret;
	}

	/**
	 * Returns the trimmed text before the first separator, or null when the current text contains
	 * no separator.
	 */
	public String getDatasetName() {
		String selectedDataset = datasetCombo.getText();
		if (selectedDataset != null && selectedDataset.contains(ID_TYPE_SEPARATOR)) {
			return selectedDataset.substring(0, selectedDataset.indexOf(ID_TYPE_SEPARATOR)).trim();
		}
		return null;
	}

	public String getURL() {
		return url;
	}

	public void setServerName(String serverName) {
		initServer = serverName;
	}

	public void setDatasetName(String datasetName) {
		this.initDataset = datasetName;
	}

	public Text getTxtSqlLimit() {
		return txtSqlLimit;
	}

}

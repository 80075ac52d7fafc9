/*
 * Wizard page where the user picks a registered ECM server, then either chooses an existing
 * dataset on it or ticks a check box to type a new dataset name, and enters a description.
 * Choosing a server fetches its datasets through a REST client on a background thread, keeps only
 * those whose builder contains "CustomizedDatasetBuilder", and applies the result on the UI thread
 * only if the same server is still shown. The check box swaps the dataset combo for a text field
 * laid over the combo's bounds. The setters for dataset file, server id and server enablement feed
 * createControl, and isPageComplete validates the fields and sets the page's error message.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.dataset.DatasetObj;
import com.welmeren.technology.ecmrestclient.dataset.DatasetRestClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExportDatasetWizardPage extends WizardPage {

	/**
	 * Dataset name taken from the file name without ".js"; stays null until setDatasetFile, and a
	 * null value makes createControl disable the whole page.
	 */
	private String datasetName;
	protected IFile datasetFile;
	/**
	 * Parallel to the combo items, so combo index i is datasets.get(i); null while loading, after
	 * a failure, or when no server or file is set.
	 */
	private List<DatasetObj> datasets;
	/**
	 * Filled by createControl; getECMServer searches it, so lookups depend on createControl having
	 * run.
	 */
	private List<WelreliaServerTreeMap> listECMServers;
	/**
	 * Kept so that a server id given before createControl is applied once the widgets exist.
	 */
	private String ecmServerId;
	private Composite container;
	private Combo serverBox;
	private Combo datasetCombo;
	private Button btNewDataset;
	private Label datasetLabel;
	private Text newDatasetText;
	private Text datasetDescription;
	private String serverId;
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	/**
	 * Read only once, in createControl, to enable or disable the server combo.
	 */
	private boolean serverEnable = true;

	/**
	 * Also run directly with a null event by setNewForm, so it must not read the event.
	 */
	private SelectionAdapter btNewDatasetSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			if (btNewDataset.getSelection()) {
				datasetCombo.setVisible(false);
				newDatasetText.setVisible(true);

				// The text field takes the combo's location and bounds so it appears in the
				// combo's place.
				newDatasetText.setLocation(datasetCombo.getLocation());
				newDatasetText.setBounds(datasetCombo.getBounds());
				
				datasetDescription.setText("");

				// Without a dataset file the field stays disabled and empty; otherwise it is
				// prefilled with the file-derived name unless that name is empty.
				if (datasetName == null) {
					newDatasetText.setEnabled(false);
					newDatasetText.setText("");
				} else {
					if (!datasetName.equals("")) {
						newDatasetText.setText(datasetName);
					}
				}
				container.redraw();
			} else {
				newDatasetText.setVisible(false);
				datasetCombo.setVisible(true);
				datasetLabel.setVisible(true);
				
				// Back in existing-dataset mode, the description is reloaded from the selected
				// entry.
				setSelectedDatasetDescription();
			}

			// Makes the wizard ask isPageComplete again, so Finish/Next follow the new mode.
			getWizard().getContainer().updateButtons();
		}
	};

	public ExportDatasetWizardPage() {
		super(Messages.ExportDatasetWizardPage_Title);
		setTitle(Messages.ExportDatasetWizardPage_Title);
		setDescription(Messages.ExportDatasetWizardPage_EnterDataset);
		setPageComplete(false);
	}

	public IFile getFormFile() {
		return datasetFile;
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns: a label, then a control spanning the other two.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		serverBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serverBox.setLayoutData(gd);
		listECMServers = ECMServerUtils.getECMServers();

		for (WelreliaServerTreeMap map : listECMServers) {
			serverBox.add(map.getName());
		}

		serverBox.setEnabled(serverEnable);

		// Empty filler in the first column so the check box lines up under the combos.
		Label nada = new Label(container, SWT.NULL);
		nada.setText("");

		btNewDataset = new Button(container, SWT.CHECK);
		btNewDataset.setText(Messages.NOVO_DATASET);
		// Copied because an SWT GridData must not be shared between controls.
		btNewDataset.setLayoutData(GridDataFactory.copyData(gd));
		btNewDataset.addSelectionListener(btNewDatasetSelectionListener);

		datasetLabel = new Label(container, SWT.NULL);
		datasetLabel.setText(Messages.DATASET);

		datasetCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		datasetCombo.setLayoutData(gd);
		// Stays disabled until a dataset load finishes.
		datasetCombo.setEnabled(false);

		datasetCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				setSelectedDatasetDescription();
				
				getWizard().getContainer().updateButtons();
			}
		});

		SelectionAdapter serverBoxSelectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ExportDatasetWizardPage.this.setServerId(serverBox.getText());
				ExportDatasetWizardPage.this.populateDatasetCombo();
			}

		};

		serverBox.addSelectionListener(serverBoxSelectionListener);

		// A preset server name is shown and its datasets loaded right away.
		if (serverId != null) {
			serverBox.setText(serverId);
			populateDatasetCombo();
		}

		Label lblDescription = new Label(container, SWT.NULL);
		lblDescription.setText(Messages.DESCRICAO);

		datasetDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;

		datasetDescription.setLayoutData(gd);

		// populateDatasetCombo disables the combo again until its load ends; the staleness check
		// only drops results for a different server name.
		if (serverBox != null && !serverBox.getText().equals("")) {
			datasetCombo.setEnabled(true);
			populateDatasetCombo();
		}

		// setEcmServerId returns early if the box already shows this id; the listener is then run
		// with a null event to store the name as serverId and load datasets.
		if (ecmServerId != null && !ecmServerId.isEmpty()) {
			setEcmServerId(ecmServerId);
			serverBoxSelectionListener.widgetSelected(null);
		}

		newDatasetText = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		newDatasetText.setLayoutData(gd);

		newDatasetText.setVisible(false);

		// With no dataset file the page is disabled and flagged complete.
		if (datasetName == null) {
			setDisable();
		}

		newDatasetText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the new-name field empty shows the no-dataset error.
				if (getDatasetId() == null) {
					setNoDatasetSelectedErro();
				}
			}
		});

		// Re-evaluates page completeness on each key release while typing.
		KeyListener keyListener = new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
				getWizard().getContainer().updateButtons();
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		};

		datasetDescription.addKeyListener(keyListener);

		newDatasetText.addKeyListener(keyListener);

		setControl(container);
	}

	private void setSelectedDatasetDescription() {
		DatasetObj dto = getSelectedDocumentDto();
		datasetDescription.setText(dto == null ? "" : dto.getDatasetDescription()); //$NON-NLS-1$
	}

	public void setDisable() {
		serverBox.setEnabled(false);
		btNewDataset.setEnabled(false);
		datasetCombo.setEnabled(false);
		newDatasetText.setEnabled(false);
		container.setEnabled(false);
		setPageComplete(true);
	}

	/**
	 * Resets datasets, disables the combo and clears the description, then either shows a loading
	 * item and fetches on a thread, or, when the server is unknown or no file is set, shows one
	 * empty item.
	 */
	private void populateDatasetCombo() {
		WelreliaServer servidor = getECMServer(serverBox.getText());
		// Captured now so the UI-thread callbacks can tell whether the user has since picked
		// another server.
		final String requestedServer = serverBox.getText();
		// The loading or empty items shown below have no datasets entries.
		datasets = null;

		datasetCombo.setEnabled(false);
		datasetDescription.setText(""); //$NON-NLS-1$

		if (servidor != null && getFormFile() != null) {
			datasetCombo.setItems(new String[] { Messages.ExportDatasetWizardPage_LoadDatasets });
			datasetCombo.select(0);
			// Forces the loading item to paint before the request starts.
			datasetCombo.update();

			Thread t = new Thread(new SWTRunnable(datasetCombo) {

				@Override
				public void run() {
					try {
						// This runs off the UI thread, so it uses the server name read from
						// serverBox when the load started.
						WelreliaServer servidor = getECMServer(requestedServer);

						DatasetRestClient datasetClient = new DatasetRestClient(servidor.getServerLocation(),
								servidor.getPort());

						List<DatasetObj> allDatasets = datasetClient.getDatasets(servidor.getUser(),
								servidor.getPassword());

						final List<DatasetObj> loaded = new ArrayList<DatasetObj>();

						for (Iterator<DatasetObj> iterator = allDatasets.iterator(); iterator.hasNext();) {
							DatasetObj dto = iterator.next();

							// Only datasets whose builder name contains "CustomizedDatasetBuilder"
							// are kept; others never reach the combo.
							if (dto.getDatasetBuilder().contains("CustomizedDatasetBuilder")) {
								loaded.add(dto);
							}
						}

						// Stays 0 when nothing matched, giving an empty item list.
						int tamanho = 0;

						if (loaded != null && loaded.size() > 0) {
							tamanho = loaded.size();
						}

						final String strings[] = new String[tamanho];

						if (loaded != null) {
							int i = 0;

							for (DatasetObj dto : loaded) {
								// Item order matches loaded, which keeps combo indexes aligned
								// with datasets.
								strings[i] = dto.getDatasetPK().getDatasetId();
								i++;
							}
						}

						// Widgets may only be touched on the UI thread. The page may have closed
						// while the request ran, hence the disposed check. A load for a server no
						// longer shown is dropped.
						asyncExec(new Runnable() {

							@Override
							public void run() {
								if (!datasetCombo.isDisposed() && requestedServer.equals(serverBox.getText())) {
									// Datasets and items are replaced together so indexes stay
									// aligned.
									datasets = loaded;
									datasetCombo.setItems(strings);

									if (datasetName != null) {
										// After setItems the read-only combo's text is empty, and
										// setText only selects an existing item; e.g. file
										// "orders.js" gives "orders", and if no "orders" dataset
										// exists the text stays "" and the page switches to
										// new-dataset mode prefilled with "orders".
										datasetCombo.setText(datasetName);

										setSelectedDatasetDescription();

										if (datasetCombo.getText().equals("")) {
											btNewDataset.setSelection(true);
											datasetCombo.setVisible(false);
											newDatasetText.setVisible(true);

											newDatasetText.setLocation(datasetCombo.getLocation());
											newDatasetText.setBounds(datasetCombo.getBounds());

											if (datasetName == null) {
												newDatasetText.setEnabled(false);
												newDatasetText.setText("");
											} else {
												if (!datasetName.trim().isEmpty()) {
													newDatasetText.setText(datasetName);
												}
											}
										}

									} else {
										// Without a file name the first item is selected; with no
										// items this selects nothing.
										datasetCombo.select(0);
									}

									getWizard().getContainer().updateButtons();
									// Enabled only after a successful load.
									datasetCombo.setEnabled(true);
								}
							}
						});
					} catch (Exception e) {
						// Any failure, including a REST error, replaces the items with one empty
						// entry and shows the message, unless the page closed or the server
						// changed.
						final String erro = showErro(e);

						asyncExec(new Runnable() {

							@Override
							public void run() {
								if (datasetCombo.isDisposed() || !requestedServer.equals(serverBox.getText())) {
									return;
								}
								datasetCombo.setItems(new String[] { "" });
								datasetCombo.select(0);
								setErrorMessage(erro);
								setPageComplete(false);
							}
						});
					}
				}
			});

			t.start();
		} else {
			datasetCombo.setItems(new String[] { "" });
			datasetCombo.select(0);
		}
	}

	/**
	 * Null in new-dataset mode, before a load finishes, or when the index is -1 or past the list;
	 * placeholder items resolve to null because datasets is null then.
	 */
	public DatasetObj getSelectedDocumentDto() {
		if (isNewForm()) {
			return null;
		} else {

			if (datasetCombo != null && datasets != null) {
				if (datasetCombo.getSelectionIndex() >= datasets.size()) {
					return null;
				}

				if (datasetCombo.getSelectionIndex() == -1) {
					return null;
				}

				return datasets.get(datasetCombo.getSelectionIndex());
			}

			return null;
		}
	}

	/**
	 * Gets a registered server by name.
	 */
	private WelreliaServer getECMServer(String serverId) {
		WelreliaServer result = null;

		// Matches by display name and resolves the first match; null when none matches.
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}

		return result;
	}

	public void setNoDatasetSelectedErro() {
		setErrorMessage(Messages.ExportDatasetWizard_NoDataset);
	}

	public boolean isNewForm() {
		return btNewDataset.getSelection();
	}

	public void setNewForm(boolean newForm) {
		btNewDataset.setSelection(newForm);
		// Calling setSelection fires no selection event, so the listener is run directly to swap
		// the widgets.
		btNewDatasetSelectionListener.widgetSelected(null);
	}

	/**
	 * @param serverId
	 *            the ecmServerId to set
	 */
	public void setEcmServerId(String serverId) {
		ecmServerId = serverId;

		if (serverBox != null) {
			// A null or empty id still sets the box text and reloads, then keeps the dataset combo
			// disabled; the id already shown causes no reload.
			boolean hasServerId = (serverId != null) && !serverId.isEmpty();
			
			if (hasServerId && serverBox.getText().equals(serverId)) {
				return;
			}
			
			serverBox.setText(ecmServerId);
			populateDatasetCombo();

			if (!hasServerId) {
				datasetCombo.setEnabled(hasServerId);
			}
		}
	}

	/**
	 * @param serverEnable
	 *            the serverEnable to set
	 */
	public void setServerEnable(boolean serverEnable) {
		this.serverEnable = serverEnable;
	}

	public WelreliaServer getEcmServer() {
		return getECMServer(serverBox.getText());
	}

	/**
	 * @param formFile
	 *            the formFile to set
	 */
	public void setDatasetFile(IFile formFile) {
		datasetFile = formFile;
		// Every ".js" is removed, e.g. "sales.js" gives "sales".
		datasetName = formFile.getName().replace(".js", "");
	}

	/**
	 * In new mode the typed name, or null if empty; otherwise the id of the selected dataset, or
	 * null when none resolves.
	 */
	public String getDatasetId() {		
		if (isNewForm()) {
			if (newDatasetText.getText().isEmpty()) {
				return null;
			}

			return newDatasetText.getText();
		} else {
			DatasetObj dto = getSelectedDocumentDto();

			if (dto == null) {
				return null;
			}

			return dto.getDatasetPK().getDatasetId();
		}
	}

	public Text getDatasetDescription() {
		return datasetDescription;
	}

	public void setServerName(String formName) {
		serverId = formName;

		// Completion is only flagged once the page belongs to a wizard.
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
		// Checks run in order, server, dataset, description, wizard; the first failure sets its
		// message and returns false, and passing all clears the error.
		if (serverBox.getSelectionIndex() < 0) {
			setErrorMessage(Messages.INFORME_O_SERVIDOR);
			return false;
		}

		if (btNewDataset.getSelection()) {
			if (newDatasetText.getText().isEmpty()) {
				setErrorMessage(Messages.ENTER_DATASET_NAME);
				return false;
			}
		} else if (datasetCombo.getSelectionIndex() < 0) {
			setErrorMessage(Messages.ENTER_DATASET_OVERRIDE);
			return false;
		}

		// The description is required in both modes.
		if (datasetDescription != null && datasetDescription.getText().isEmpty()) {
			setErrorMessage(Messages.ENTER_DATASET_NAME);
			return false;
		}

		if (getWizard() == null) {
			return false;
		}

		setErrorMessage(null);

		return true;
	}
}

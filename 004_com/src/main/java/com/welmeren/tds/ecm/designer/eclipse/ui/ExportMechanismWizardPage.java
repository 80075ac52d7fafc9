/*
 * Builds a wizard page where the user picks a server from the configured list, then either chooses
 * one of that server's attribution mechanisms from a combo or ticks a check box to type a new id.
 * Choosing a server (by the user, through setEcmServerId, or at creation when serverId or
 * ecmServerId is preset) calls populateMechanismCombo. That method fetches the list on a
 * background thread and hands the results back to the UI thread through asyncExec. The field
 * mechanisms holds the fetched objects in the same order as the combo items, so the combo's
 * selection index is used to look up the chosen object. setMechanismFile must be called before
 * createControl, since the fetch is skipped while no file is set and the file name supplies the
 * default id.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismObj;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for picking a Welrelia server and either an existing attribution mechanism or a new
 * mechanism id. The server's mechanism list is loaded on a background thread every time the server
 * changes.
 */
public class ExportMechanismWizardPage extends WizardPage {

	
	/**
	 * Id derived from the file name in setMechanismFile; it preselects a matching combo item or
	 * prefills the new-id text, and while it is null createControl disables the whole page.
	 */
	private String mechanismId;
	protected IFile mechanismFile;
	/**
	 * Last list fetched for the selected server, index-aligned with the mechanismCombo items; null
	 * until the first successful load.
	 */
	private List<AttributionMechanismObj> mechanisms;
	/**
	 * Filled in createControl; getECMServer searches it by name, so it must be filled before any
	 * lookup.
	 */
	private List<WelreliaServerTreeMap> listECMServers;
	/**
	 * Server name given through setEcmServerId; if it is set before createControl, it is applied
	 * once the controls exist.
	 */
	private String ecmServerId;
	private Composite container;
	private Combo serverBox;
	private Combo mechanismCombo;
	private Button btNewMechanism;
	private Label mechanismLabel;
	private Text newMechanismText;
	private Text mechanismName;
	private Text mechanismDescription;
	/**
	 * Name of the selected server; the background load reads this field rather than the combo
	 * text.
	 */
	private String serverId;

	
	public String getServerId() {
		return serverId;
	}
	
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	
	/**
	 * Applied to serverBox only in createControl, so setServerEnable takes effect only when called
	 * before that.
	 */
	private boolean serverEnable = true;

	/**
	 * Bumped on every populateMechanismCombo call; each load keeps its own number and drops its
	 * results if a newer load started meanwhile. For example, switching server A then B quickly
	 * gives A request 1 and B request 2, so A's late reply is ignored.
	 */
	private int loadRequest;


	/**
	 * Ticking the box puts the free-text id field in the combo's place and clears name and
	 * description; unticking restores the combo and refills name and description from the selected
	 * object. setNewMechanism calls this with a null event.
	 */
	private SelectionAdapter btNewMechanismSelectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			if (btNewMechanism.getSelection()) {
				mechanismCombo.setVisible(false);
				newMechanismText.setVisible(true);
				newMechanismText.setLocation(mechanismCombo.getLocation());
				newMechanismText.setBounds(mechanismCombo.getBounds());
				mechanismName.setText("");
				mechanismDescription.setText("");
				// With no file-derived id the text field is disabled; an empty id leaves whatever
				// text is already there.
				if (mechanismId == null) {
					newMechanismText.setEnabled(false);
					newMechanismText.setText("");
				} else {
					if (!mechanismId.equals("")) {
						newMechanismText.setText(mechanismId);
					}
				}
				container.redraw();
			} else {
				newMechanismText.setVisible(false);
				mechanismCombo.setVisible(true);
				mechanismLabel.setVisible(true);
				setSelectedMechanismName();
				setSelectedMechanismDescription();
			}

			// Buttons are refreshed because isPageComplete depends on the check box and on the
			// combo selection.
			getWizard().getContainer().updateButtons();
		}
	};

	public ExportMechanismWizardPage() {
		super(Messages.ExportMechanismWizard_Title);
		super.setTitle(Messages.ExportMechanismWizard_Title);
		super.setDescription(Messages.ExportMechanismWizard_TitleDecription);
		super.setPageComplete(false);
	}

	public IFile getMechanismFile() {
		return mechanismFile;
	}	
	

	@Override
	public void createControl(final Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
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

		Label nada = new Label(container, SWT.NULL);
		nada.setText("");
		btNewMechanism = new Button(container, SWT.CHECK);
		btNewMechanism.setText(Messages.NOVO_MECANISMO);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		btNewMechanism.setLayoutData(gd);
		btNewMechanism.addSelectionListener(btNewMechanismSelectionListener);

		mechanismLabel = new Label(container, SWT.NULL);
		mechanismLabel.setText(Messages.CODIGO);
		mechanismCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		mechanismCombo.setLayoutData(gd);
		mechanismCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				setSelectedMechanismName();
				setSelectedMechanismDescription();
				getWizard().getContainer().updateButtons();
			}
		});

		SelectionAdapter serverBoxSelectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				setServerId(serverBox.getText());
				populateMechanismCombo();
			}
		};
		serverBox.addSelectionListener(serverBoxSelectionListener);

		if (serverId != null) {
			serverBox.setText(serverId);
			populateMechanismCombo();
		}

		Label lblName = new Label(container, SWT.NULL);
		lblName.setText(Messages.NOME);
		mechanismName = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		mechanismName.setLayoutData(gd);

		Label lblDescription = new Label(container, SWT.NULL);
		lblDescription.setText(Messages.DESCRICAO);
		mechanismDescription = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		mechanismDescription.setLayoutData(gd);



		// newMechanismText does not exist yet here, but a load started now only touches widgets
		// through asyncExec, which runs after createControl returns on the UI thread.
		if (serverBox != null && !serverBox.getText().equals("")) {
			mechanismCombo.setEnabled(true);
			populateMechanismCombo();
		}

		// Applies a server name set before the controls existed; the listener then copies the
		// combo text into serverId and loads again.
		if (ecmServerId != null && !ecmServerId.isEmpty()) {
			setEcmServerId(ecmServerId);
			serverBoxSelectionListener.widgetSelected(null);
		}

		newMechanismText = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		newMechanismText.setLayoutData(gd);
		newMechanismText.setVisible(false);
		// Shows the no-mechanism error when the field is left empty, since in new-mechanism mode
		// getMechanismId returns null for empty text.
		newMechanismText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				if (getMechanismId() == null) {
					setNoMechanismSelectedErro();
				}
			}
		});

		// Without a file-derived id every control is disabled and the page is marked complete
		// through setDisable.
		if (mechanismId == null) {
			setDisable();
		}

		setControl(container);
	}

	/**
	 * Uses empty text when in new-mechanism mode or when no loaded object matches the selection.
	 */
	private void setSelectedMechanismName() {
		AttributionMechanismObj dto = getSelectedMechanismDto();
		mechanismName.setText(dto == null ? "" : dto.getName());
	}

	private void setSelectedMechanismDescription() {
		AttributionMechanismObj dto = getSelectedMechanismDto();
		mechanismDescription.setText(dto == null ? "" : dto.getDescription());
	}

	/**
	 * Disables every input and the container, then marks the page complete.
	 */
	public void setDisable() {
		serverBox.setEnabled(false);
		btNewMechanism.setEnabled(false);
		mechanismCombo.setEnabled(false);
		newMechanismText.setEnabled(false);
		container.setEnabled(false);
		super.setPageComplete(true);
	}

	/**
	 * Shows a loading placeholder, then fetches the list for the combo's current server on a new
	 * thread. When no server matches the combo text or no file is set, it only leaves a single
	 * empty item.
	 */
	private void populateMechanismCombo() {
		WelreliaServer servidor = getECMServer(serverBox.getText());
		// Taken before the checks, so even the no-server branch invalidates any pending load.
		final int request = ++loadRequest;

		if (servidor != null && getMechanismFile() != null) {
			mechanismCombo.setItems(new String[] { Messages.CARREGANDO_MECANISMOS });
			mechanismCombo.select(0);
			mechanismCombo.update();
			// Loads the mechanism list from the server off the UI thread
			Thread t = new Thread(new SWTRunnable(mechanismCombo) {
				@Override
				public void run() {
					try {
						// Looks the server up again by serverId, which callers set before calling
						// this method.
						WelreliaServer servidor = getECMServer(serverId);
						AttributionMechanismRestClient mechanismClient 
						= new AttributionMechanismRestClient(servidor.getServerLocation(), servidor.getPort());
						final List<AttributionMechanismObj> loaded = mechanismClient.getCustomAttributionMechanismList(servidor.getUser(), servidor.getPassword());
						
						// A null or empty result yields a zero-length array, which clears the
						// combo.
						int tamanho = 0;
						if (loaded != null && loaded.size() > 0) {
							tamanho = loaded.size();
						}
						final String[] strings = new String[tamanho];

						if (loaded != null) {
							int i = 0;
							for (AttributionMechanismObj dto : loaded) {
								strings[i] = dto.getAttributionMecanismPK().getAttributionMecanismId();
								i++;
							}
						}

						// Widget and field updates run on the UI thread; the request check keeps a
						// stale load from overwriting a newer one.
						asyncExec(new Runnable() {
							@Override
							public void run() {
								if (!mechanismCombo.isDisposed() && request == loadRequest) {
									mechanisms = loaded;
									mechanismCombo.setItems(strings);

									if (strings.length > 0) {
										// Tries to select the file-derived id; if the combo text
										// is then empty, no item matched, so the page switches to
										// new-mechanism mode with that id prefilled.
										if (mechanismId != null) {
											mechanismCombo.setText(mechanismId);
											setSelectedMechanismName();
											setSelectedMechanismDescription();
											if (mechanismCombo.getText().equals("")) {
												btNewMechanism.setSelection(true);
												mechanismCombo.setVisible(false);
												newMechanismText.setVisible(true);
												newMechanismText.setLocation(mechanismCombo.getLocation());
												newMechanismText.setBounds(mechanismCombo.getBounds());
												if (!mechanismId.trim().isEmpty()) {
													newMechanismText.setText(mechanismId);
												}
											}
										} else {
											mechanismCombo.select(0);
										}
									}
									getWizard().getContainer().updateButtons();
									mechanismCombo.setEnabled(true);
								}
							}
						});

					} catch (final Exception e) {
						// The error text is built on the worker thread; the combo is reset and the
						// message shown only if this is still the latest load.
						final String erro = showErro(e);
						asyncExec(new Runnable() {
							@Override
							public void run() {
								if (request == loadRequest) {
									mechanismCombo.setItems(new String[] { "" });
									mechanismCombo.select(0);
									setErrorMessage(erro);
								}
							}
						});
					}
				}
			});
			t.start();
		} else {
			mechanismCombo.setItems(new String[] { "" });
			mechanismCombo.select(0);
		}
	}

	/**
	 * Returns null in new-mechanism mode, before any load, with no selection (-1), or when the
	 * selection index lies past the end of the loaded list.
	 */
	public AttributionMechanismObj getSelectedMechanismDto() {
		if (isNewMechanism()) {
			return null;
		}

		if (mechanismCombo != null && mechanisms != null) {
			if (mechanismCombo.getSelectionIndex() >= mechanisms.size()) {
				return null;
			}
			if (mechanismCombo.getSelectionIndex() == -1) {
				return null;
			}
			return mechanisms.get(mechanismCombo.getSelectionIndex());
		}
		return null;
	}
	
	
	/**
	 * Linear search by display name; returns null when no server has that name, which callers
	 * treat as no server chosen.
	 */
	private WelreliaServer getECMServer(final String serverId) {
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}	
	

	public void setNoMechanismSelectedErro() {
		setErrorMessage(Messages.ExportMechanismWizard_NoMechanismError);
	}

	public boolean isNewMechanism() {
		return this.btNewMechanism.getSelection();
	}

	/**
	 * Runs the listener directly because setSelection called from code fires no selection event.
	 */
	public void setNewMechanism(final boolean newMechanism) {
		btNewMechanism.setSelection(newMechanism);
		btNewMechanismSelectionListener.widgetSelected(null);
	}
	

	/**
	 * Once the controls exist, selects the name and reloads unless it is already shown; a null or
	 * empty name clears the combo and disables mechanism selection.
	 */
	public void setEcmServerId(final String serverId) {
		this.ecmServerId = serverId;
		if (this.serverBox != null) {
			boolean hasServerId = (serverId != null) && (!serverId.isEmpty());

			if (hasServerId && this.serverBox.getText().equals(serverId)) {
				return;
			}

			this.serverBox.setText(hasServerId ? ecmServerId : "");
			this.serverId = this.serverBox.getText();
			populateMechanismCombo();

			if (!hasServerId) {
				mechanismCombo.setEnabled(hasServerId);
			}
		}
	}
	

	public void setServerEnable(final boolean serverEnable) {
		this.serverEnable = serverEnable;
	}

	public WelreliaServer getEcmServer() {
		return getECMServer(serverBox.getText());
	}
	

	/**
	 * Removes every ".js" occurrence from the file name, so "route.js" gives "route"; a null file
	 * throws here, which addPages catches.
	 */
	public void setMechanismFile(final IFile mechanismFile) {
		this.mechanismFile = mechanismFile;
		this.mechanismId = mechanismFile.getName().replace(".js", "");
	}
	

	/**
	 * In new-mechanism mode returns the typed text, or null when it is empty; otherwise reads the
	 * id from the loaded object at the combo's selection index.
	 */
	public String getMechanismId() {
		if (isNewMechanism()) {
			if (newMechanismText.getText().isEmpty()) {
				return null;
			} else {
				return newMechanismText.getText();
			}
		}

		AttributionMechanismObj dto = mechanisms.get(mechanismCombo.getSelectionIndex());
		if (dto == null) {
			return null;
		} else {
			return dto.getAttributionMecanismPK().getAttributionMecanismId();
		}
	}
	

	public Text getMechanismName() {
		return mechanismName;
	}
	

	public Text getMechanismDescription() {
		return mechanismDescription;
	}
	

	/**
	 * Sets serverId without touching the combo, and marks the page complete only once it belongs
	 * to a wizard.
	 */
	public void setServerName(final String formName) {
		serverId = formName;
		if (getWizard() != null) {
			super.setPageComplete(true);
		}

	}
	

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * Computed on every call, so flags passed to setPageComplete are not consulted: the page is
	 * incomplete when there is neither a file-derived id nor a wizard, or when an existing
	 * mechanism is required but none is selected.
	 */
	@Override
	public boolean isPageComplete() {
		if (mechanismId == null && getWizard() == null) {
			return false;
		}

		if (!isNewMechanism() && getSelectedMechanismDto() == null) {
			return false;
		}

		return true;
	}

}

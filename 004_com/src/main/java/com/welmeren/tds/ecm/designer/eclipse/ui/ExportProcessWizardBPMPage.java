/*
 * Builds a wizard page where the user picks a configured server and then either an existing BPM
 * process from that server or a name for a new one, plus an automation flag. Picking a server
 * stores it on the page and on the owning ExportProcessBpmnWizard, then loads the server's process
 * list on a background thread. That result is applied on the UI thread only if no newer load has
 * started since. The process id, server, new-process flag and automation flag are copied to the
 * wizard whenever one is attached. Server-combo listeners added before createControl are kept and
 * attached once the combo exists.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.bpm.ws.BpmProcessDefinitionDto;
import com.welmeren.tds.ecm.bpm.ws.WSBPMMethods;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExportProcessWizardBPMPage extends WizardPage {

	private Button btNewProcess;
	private Button btAutomatizarProcess;
	private WelreliaServer ecmServer;
	private Combo comboServer;
	/**
	 * Holds the id of the selected existing process or the name typed for a new one. A load uses
	 * it to preselect the matching entry, and it is the base for generated new names.
	 */
	private String processId;
	private Combo comboProcess;
	private Text newProcessText;
	private Label processLabel;
	private boolean newProcess;
	private boolean automatizeProcess;

	private Composite container;
	/**
	 * Holds the list from the last applied load, in the same order as the comboProcess items. It
	 * is null until a load finishes, and it is also null when no server is set.
	 */
	private List<BpmProcessDefinitionDto> processos;
	/**
	 * Holds listeners registered through addServerBoxSelectionListener before comboServer was
	 * created; createControl attaches them.
	 */
	private ArrayList<SelectionListener> serverBoxListeners;
	/**
	 * Counts process-list loads. Example: choosing server A starts load 1 and then server B starts
	 * load 2; if A's list arrives late, 1 != 2 and it is dropped.
	 */
	private int processLoadGeneration;

	public ExportProcessWizardBPMPage(ISelection selection) {
		super(com.welmeren.tds.ecm.designer.model.Messages.EXPORTACAO);
		setTitle(com.welmeren.tds.ecm.designer.model.Messages.EXPORTACAO);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.ExportProcessWizardBPMPage_Description);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// Uses a four-column grid, so each combo and the text field span colSize - 1 = 3 columns
		// beside a one-column label or filler.
		int colSize = 4;
		container = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		container.setLayout(layout);

		layout.numColumns = colSize;
		layout.verticalSpacing = 9;

		Label label = new Label(container, SWT.NULL);
		label.setText(com.welmeren.tds.ecm.designer.model.Messages.SERVIDOR);

		comboServer = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSize - 1;
		comboServer.setLayoutData(gd);

		List<WelreliaServerTreeMap> ecmServers = ECMServerUtils.getECMServers();

		for (WelreliaServerTreeMap map : ecmServers) {
			comboServer.add(map.getName());
		}

		comboServer.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedServer = comboServer.getSelectionIndex();
				// Maps the combo index to a server because the combo was filled in the order of
				// getECMServers; this assumes the list keeps that order between calls.
				WelreliaServerTreeMap sel = ECMServerUtils.getECMServers().get(selectedServer);

				setEcmServer(ECMServerUtils.getECMServer(sel));
				populateComboProcess();

				// Calls the isPageComplete override, which rechecks the server and name fields
				// before the stored flag.
				setPageComplete(isPageComplete());
			}
		});

		if (serverBoxListeners != null) {
			for (SelectionListener listener : serverBoxListeners) {
				comboServer.addSelectionListener(listener);
			}
		}
		if (ecmServer != null) {
			comboServer.setText(ecmServer.getName());
		}

		// Adds an empty label to fill the first column, so the two checkboxes line up under the
		// server combo.
		new Label(container, 0); // Coluna 1

		btAutomatizarProcess = new Button(container, SWT.CHECK);
		btAutomatizarProcess.setText(com.welmeren.tds.ecm.designer.model.Messages.AUTOMATIZAR_PROCESSO);
		btAutomatizarProcess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setAutomatizeProcess(btAutomatizarProcess.getSelection());
			}
		});

		btNewProcess = new Button(container, SWT.CHECK);
		btNewProcess.setText(com.welmeren.tds.ecm.designer.model.Messages.NOVO_DIAGRAMA);

		btNewProcess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btNewProcess.getSelection()) {
					comboProcess.setVisible(false);
					newProcessText.setVisible(true);
					// The text field takes the hidden combo's place; both span three columns.
					newProcessText.setLocation(comboProcess.getLocation());
					newProcessText.setEnabled(true);

					setNewProcess(true);

					// Disables and clears the text field when no process id exists, because there
					// is no base for a generated name.
					if (processId == null) {
						newProcessText.setEnabled(false);
						newProcessText.setText("");
					} else {
						// Builds a name that differs from every loaded process id, starting from
						// the current id, and adopts it as the new process id.
						if (!processId.equals("")) {
							newProcessText.setText(getNewProcessName());
						}
						if (!newProcessText.getText().equals("")) {
							setProcessId(newProcessText.getText());
						}
					}

					container.redraw();
				} else {
					newProcessText.setVisible(false);
					comboProcess.setVisible(true);
					processLabel.setVisible(true);

					setNewProcess(false);

					// Switching back restores processId from the combo entry, using its index into
					// processos.
					if (!comboProcess.getText().equals("")) {
						String proceid =
								processos.get(comboProcess.getSelectionIndex()).getProcessId();
						setProcessId(proceid);
					}
				}
			}
		});

		// Adds colSize - 3 = 1 filler so the row totals 4 cells: label slot, two checkboxes and
		// this filler.
		for (int i = 0; i < colSize - 3; i++) {
			new Label(container, 0);
		}

		processLabel = new Label(container, SWT.NULL);
		processLabel.setText(com.welmeren.tds.ecm.designer.model.Messages.PROCESSO);

		comboProcess = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSize - 1;
		comboProcess.setLayoutData(gd);

		// Fills the first column under processLabel so the text field sits in the same columns as
		// comboProcess.
		new Label(container, 0);

		newProcessText = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = colSize - 1;
		newProcessText.setLayoutData(gd);
		newProcessText.setVisible(false);

		newProcessText.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Makes the typed name the process id only when focus leaves the field.
				setProcessId(newProcessText.getText());
			}

			@Override
			public void focusGained(FocusEvent e) {}

		});

		comboProcess.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				setProcessId(processos.get(comboProcess.getSelectionIndex()).getProcessId());
			}
		});

		// Loads processes at once if the server text was already set, for example by setEcmServer
		// before the controls existed.
		if (!comboServer.getText().equals("")) {
			populateComboProcess();
		}

		// Disables the whole page when no process id was supplied before the controls were built.
		if (processId == null) {
			comboServer.setEnabled(false);
			btNewProcess.setEnabled(false);
			comboProcess.setEnabled(false);
			newProcessText.setEnabled(false);
			container.setEnabled(false);
		}

		setControl(container);
	}

	public String getProcessId() {
		return this.processId;
	}

	/**
	 * Marks the page complete whenever a wizard is attached, even for null; the isPageComplete
	 * override still checks the field contents. A null id also sets the no-process error message.
	 */
	public void setProcessId(String processId) {
		this.processId = processId;

		if (getWizard() != null) {
			setPageComplete(true);
		}

		if (this.processId == null) {
			setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.ExportProcessWizardBPMPage_NoProcessSelected);
		}
	}

	public Button getBtAutomatizarProcess() {
		return btAutomatizarProcess;
	}

	private void populateComboProcess() {
		// Shows a single loading placeholder and disables the combo until the background result
		// arrives.
		comboProcess.setItems(new String[] {com.welmeren.tds.ecm.designer.model.Messages.ExportProcessWizardBPMPage_LoadingProcess});

		comboProcess.setText("");

		comboProcess.setEnabled(false);
		comboProcess.update();
		// Captures this load's generation so the UI callbacks can tell whether a newer load has
		// replaced it.
		final int geracao = ++processLoadGeneration;

		Thread t = new Thread(new SWTRunnable(comboProcess) {

			@Override
			public void run() {

				try {
					final String[] itens;
					final String processoSelecionado;
					final List<BpmProcessDefinitionDto> lista;
					WelreliaServer servidor = getEcmServer();

					// Calls the web service off the UI thread with the server's URL, credentials
					// and company id.
					if (servidor != null) {
						WSBPMMethods wsm = new WSBPMMethods(servidor.getServerURL(),
								servidor.getUser(), servidor.getPassword(), servidor.getCompanyId());
						lista = wsm.getBPMProcessList();

						itens = new String[lista.size()];
						String itemSelecionado = null;

						int i = 0;
						for (BpmProcessDefinitionDto processo : lista) {
							// Builds labels as id plus the description in parentheses; for
							// example, id P1 with description Demo gives "P1(Demo)". The entry
							// whose id equals processId is remembered for preselection.
							itens[i] = processo.getProcessId() + "(" + processo.getProcessDescription()
									+ ")";

							if (processo.getProcessId().equals(getProcessId())) {
								itemSelecionado = itens[i];
							}
							i++;
						}
						processoSelecionado = itemSelecionado;
					} else {
						lista = null;
						processoSelecionado = null;
						itens = null;
					}

					asyncExec(new Runnable() {
						@Override
						public void run() {
							// Discards this result if another populateComboProcess call has run
							// since this load began.
							if (geracao != processLoadGeneration) {
								return;
							}
							processos = lista;
							if (itens != null) {
								comboProcess.setItems(itens);
							} else {
								comboProcess.setItems(new String[0]);
							}

							if (processoSelecionado != null) {
								comboProcess.setText(processoSelecionado);
							} else {
								comboProcess.setText("");
							}

							// Marks the page complete and refreshes the wizard buttons only after
							// a list was actually fetched.
							if (itens != null) {
								setPageComplete(true);
								getWizard().getContainer().updateButtons();
							}

							comboProcess.setEnabled(true);
						}
					});
				} catch (final Exception e) {
					// On failure, empties the combo and reports the exception, unless a newer load
					// has started.
					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (geracao != processLoadGeneration) {
								return;
							}
							comboProcess.setItems(new String[0]);
							comboProcess.select(0);
							showErro(e);
						}
					});
				}
			}

		});

		t.start();
	}

	/**
	 * Sets the combo text, then looks up the server whose name matches and stores it. If no name
	 * matches, the stored server is left as it was, and no process load starts here.
	 */
	public void setEcmServer(String serverId) {

		if (comboServer != null) {
			comboServer.setText(serverId);
		}

		if (serverId != null) {
			List<WelreliaServerTreeMap> ecmServers = ECMServerUtils.getECMServers();
			for (WelreliaServerTreeMap sel : ecmServers) {
				if (sel.getName().equals(serverId)) {
					setEcmServer(ECMServerUtils.getECMServer(sel));
					break;
				}
			}
		}
	}

	/**
	 * Stores the server and passes it to the owning wizard if one is attached.
	 */
	public void setEcmServer(WelreliaServer ecmServer) {
		this.ecmServer = ecmServer;
		if (getWizard() != null) {
			((ExportProcessBpmnWizard) getWizard()).setECMserver(ecmServer);
		}
	}

	public WelreliaServer getEcmServer() {
		return ecmServer;
	}

	/**
	 * Attaches the listener at once if the combo exists; otherwise keeps it until createControl
	 * runs.
	 */
	public void addServerBoxSelectionListener(SelectionListener listener) {
		if (comboServer != null) {
			comboServer.addSelectionListener(listener);
		} else {
			if (serverBoxListeners == null) {
				serverBoxListeners = new ArrayList<SelectionListener>();
			}

			serverBoxListeners.add(listener);
		}
	}

	/**
	 * Treats every loaded process id as a taken name and asks ProcessUtil for a name based on the
	 * current process id. With no list loaded, no names count as taken.
	 */
	public String getNewProcessName() {
		ArrayList<String> invalidNames = new ArrayList<String>();
		if (processos != null) {
			for (BpmProcessDefinitionDto proc : processos) {
				invalidNames.add(proc.getProcessId());
			}
		}

		return new ProcessUtil().getNewName(invalidNames, getProcessId());
	}

	@Override
	public boolean isPageComplete() {
		String server = comboServer.getText();
		if (server == null || server.isEmpty()) {
			return false;
		}
		String name;

		if (isNewProcess()) {
			name = this.newProcessText.getText();
		} else {
			name = this.comboProcess.getText();
		}

		if (name == null || name.isEmpty()) {
			return false;
		}

		return super.isPageComplete();
	}

	public boolean isNewProcess() {
		return newProcess;
	}

	/**
	 * Copies the mode to the wizard and recomputes completeness, because the name check reads a
	 * different field in each mode.
	 */
	public void setNewProcess(boolean newProcess) {
		this.newProcess = newProcess;

		if (getWizard() != null) {
			((ExportProcessBpmnWizard) getWizard()).setNewProcess(newProcess);
		}

		setPageComplete(isPageComplete());
	}

	public boolean isAutomatizeProcess() {
		return automatizeProcess;
	}

	/**
	 * Copies the flag to the wizard and refreshes the page-complete state.
	 */
	public void setAutomatizeProcess(boolean automatizeProcess) {
		this.automatizeProcess = automatizeProcess;

		if (getWizard() != null) {
			((ExportProcessBpmnWizard) getWizard()).setAutomatizeProcess(this.automatizeProcess);
		}

		setPageComplete(isPageComplete());
	}
}

/*
 * Lets the user pick an existing process from the ECM server, or name a new one, as the target of
 * the BPMN export. createControl builds a checkbox, a read-only combo and a text field that share
 * one grid cell: the checkbox toggles which of the two is visible and tells the owning wizard
 * which mode is active. populateComboProcess fetches the process list on a background thread and
 * hands widget updates back through asyncExec, with a generation counter so that only the newest
 * load touches the combo. The loaded list in processos and the combo items are built in the same
 * order, which getAutomatizadoId relies on to map a selection index back to a process id.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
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

public class ExportProcessBpmnToEcmWizardPage extends WizardPage {

	private Button btNewProcess;
	private Combo comboProcess;
	private Label processLabel;
	private List<ProcessDefinitionDto> processos;
	/**
	 * Generation number of the latest list load. Each populateComboProcess call increments it, and
	 * a callback whose captured value no longer matches discards its result.
	 */
	private int carregamentoAtual;

	private WelreliaServer ecmServer;
	private ExportProcessBpmnWizard wizard;
	private Text newProcessText;
	private Composite container;
	private String processDefinition;
	private String processId;

	public ExportProcessBpmnToEcmWizardPage(final ExportProcessBpmnWizard wizard, final String processDefinition) {
		super(Messages.EXPORTAR_PROCESSO);

		this.wizard = wizard;
		setTitle(Messages.EXPORTAR_PROCESSO);
		setDescription(Messages.ExportProcessWizardPage_Description);
		setPageComplete(false);
		// Null becomes "" so the equals and isEmpty calls on this field later need no null checks.
		this.processDefinition = processDefinition != null ? processDefinition : "";
	}

	@Override
	public void createControl(final Composite parent) {
		// cria os controles da pagina
		container = new Composite(parent, SWT.NONE);
		final GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Two columns, where each empty Label fills the left cell so the checkbox and the text
		// field line up under the combo.
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

		new Label(container, SWT.NONE);

		btNewProcess = new Button(container, SWT.CHECK);
		btNewProcess.setText(Messages.NOVO_PROCESSO);
		btNewProcess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Checked shows the text field where the combo sits, prefilled by
				// getNewProcessName. Unchecked restores the combo and clears the typed name.
				if (btNewProcess.getSelection()) {
					comboProcess.setVisible(false);
					newProcessText.setVisible(true);
					newProcessText.setLocation(comboProcess.getLocation());
					newProcessText.setText(getNewProcessName());
					container.redraw();
				} else {
					newProcessText.setVisible(false);
					comboProcess.setVisible(true);
					processLabel.setVisible(true);
					newProcessText.setText("");
				}
				wizard.setNewEcmProcess(btNewProcess.getSelection());
				// The page is marked complete either way; isPageComplete below computes the real
				// answer from the widgets.
				setPageComplete(true);
			}
		});

		this.processLabel = new Label(container, SWT.NONE);
		processLabel.setText(Messages.PROCESSO);
		comboProcess = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		comboProcess.setLayoutData(gd);
		comboProcess.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				// Selecting a process changes what isPageComplete and the wizard's canFinish
				// return, so the buttons are re-evaluated.
				getWizard().getContainer().updateButtons();
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				getWizard().getContainer().updateButtons();
			}
		});

		new Label(container, SWT.NONE);
		this.newProcessText = new Text(container, SWT.BORDER | SWT.SINGLE);
		newProcessText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		newProcessText.setVisible(false);
		newProcessText.addKeyListener(new KeyListener() {

			public void keyReleased(final KeyEvent e) {
				// Completion is recomputed on both press and release, so the state tracks the text
				// as it is typed.
				setPageComplete(!getAutomatizadoId().isEmpty());
			}

			public void keyPressed(final KeyEvent e) {
				setPageComplete(!getAutomatizadoId().isEmpty());
			}
		});

		// Runs the first load now that the combo exists. setEcmServer calls made before this found
		// comboProcess null and loaded nothing.
		populateComboProcess();

		setControl(container);
	}

	public boolean isNewProcess() {
		return btNewProcess.getSelection();
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(final String processId) {
		this.processId = processId;
	}

	private void populateComboProcess() {
		if (comboProcess != null) {
			// Shows a single disabled placeholder item while the list loads, so no stale choice
			// can be picked.
			comboProcess.setItems(new String[] { Messages.ExportProcessWizardPage_LoadingProcess });
			comboProcess.select(0);
			comboProcess.setEnabled(false);
			comboProcess.update();
			final int geracao = ++carregamentoAtual;

			Thread t = new Thread(new SWTRunnable(comboProcess) {
				@Override
				public void run() {
					try {
						String[] itens;
						String processoSelecionado;
						List<ProcessDefinitionDto> lista;

						if (getEcmServer() != null) {
							WSMethods ws = new WSMethods(ExportProcessBpmnToEcmWizardPage.this.ecmServer);
							lista = ws.getProcessList(null);
							itens = new String[lista.size()];

							int i = 0;
							String itemSelecionado = null;
							// Items read as "id - description". A match with processDefinition
							// always wins, while the previously chosen processId is only used
							// until some item is picked. Example: processDefinition "P2",
							// processId "P1" and list [P1, P2] give P1 first, then P2 replaces it.
							for (ProcessDefinitionDto processo : lista) {
								itens[i] = processo.getProcessId() + " - " + processo.getProcessDescription();
								if (processDefinition.equals(processo.getProcessId())) {
									itemSelecionado = itens[i];
								} else if ((itemSelecionado == null) && processo.getProcessId().equals(getProcessId())) {
									/*
									 * Usar processo selecionado anteriormente
									 */
									itemSelecionado = itens[i];
								}
								i++;
							}
							processoSelecionado = itemSelecionado;
						} else {
							itens = null;
							lista = null;
							processoSelecionado = null;
						}

						asyncExec(new Runnable() {
							public void run() {
								// Drops results from an older load. Example: switching servers
								// starts load 2 while load 1 is still running; load 1's callback
								// sees 1 != 2 and returns.
								if (geracao != carregamentoAtual) {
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
									setPageComplete(true);
								} else {
									// With no server or no match, the combo is left empty and the
									// page stays incomplete.
									setPageComplete(false);
									comboProcess.setText("");
								}
								if (itens != null) {
									getWizard().getContainer().updateButtons();
								}
								comboProcess.setEnabled(true);
							}
						});
					} catch (Exception e) {
						asyncExec(new Runnable() {
							public void run() {
								if (geracao != carregamentoAtual) {
									return;
								}
								// On failure, the combo is cleared and re-enabled before the error
								// is reported through showErro.
								comboProcess.setItems(new String[0]);
								comboProcess.select(0);
								comboProcess.setEnabled(true);
								showErro(e);
							}
						});
					}
				}
			});
			t.start();
		}
	}

	public void setEcmServer(final String serverId) {
		if (serverId != null) {
			final List<WelreliaServerTreeMap> ecmServers = ECMServerUtils.getECMServers();
			for (final WelreliaServerTreeMap sel : ecmServers) {
				// The first server whose name equals serverId is used; an unknown id leaves the
				// current server and list untouched.
				if (sel.getName().equals(serverId)) {
					setEcmServer(ECMServerUtils.getECMServer(sel));
					break;
				}
			}
		}
	}

	public void setEcmServer(final WelreliaServer ecmServer) {
		final WelreliaServer oldEcmServer = this.ecmServer;
		this.ecmServer = ecmServer;

		// The list is reloaded when the server changes, or whenever the old one was null,
		// including null to null.
		if ((oldEcmServer == null) || !oldEcmServer.equals(this.ecmServer)) {
			populateComboProcess();
		}
	}

	public WelreliaServer getEcmServer() {
		return ecmServer;
	}

	public String getNewProcessName() {
		// The name falls back from the typed text to processDefinition, then to processId. The ids
		// of every loaded process are passed to ProcessUtil.getNewName as the invalid names.
		String name = newProcessText.getText();
		if (name.isEmpty()) {
			name = processDefinition;
			if (name.isEmpty()) {
				name = getProcessId();
			}
		}

		if (this.processos == null) {
			return name;
		}

		ArrayList<String> invalidNames = new ArrayList<>();
		for (ProcessDefinitionDto proc : this.processos) {
			invalidNames.add(proc.getProcessId());
		}

		return new ProcessUtil().getNewName(invalidNames, name);
	}

	@Override
	public boolean isPageComplete() {
		// Outside automation mode the page never blocks the wizard. In that mode, the visible
		// control must hold non-empty text.
		if (!wizard.isAutomatizeProcess()) {
			return true;
		}

		String name;
		if (btNewProcess.getSelection()) {
			name = newProcessText.getText();
		} else {
			name = comboProcess.getText();
		}

		if ((name == null) || name.isEmpty()) {
			return false;
		}

		return true;
	}

	public String getAutomatizadoId() {
		// The combo index maps straight into processos, since both come from the same list in the
		// same order.
		if (btNewProcess.getSelection()) {
			return newProcessText.getText();
		} else if (comboProcess.getText().equals("") || (processos.size() <= 0)) {
			return "";
		}
		return processos.get(comboProcess.getSelectionIndex()).getProcessId();
	}
}

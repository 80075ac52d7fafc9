/*
 * Builds the wizard page where the user picks a target server and either an existing process or a
 * new process ID, plus options to overwrite tasks, release a version and export the form. Choosing
 * a server loads its process list on a background thread, and the result is applied through
 * asyncExec only if no newer load has started since. Listeners on the controls keep processId in
 * step with the selection and ask the wizard container to refresh its buttons, which calls
 * canFlipToNextPage. Errors are kept as a deduplicated list, and the message shown is always taken
 * from its last entry.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityEnum;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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

public class ExportProcessWizardPage extends WizardPage {

	/**
	 * Server chosen in the combo or through setEcmServer; populateComboProcess and validate read
	 * it.
	 */
	private WelreliaServer ecmServer;
	
	/**
	 * A null value at createControl time disables the whole page.
	 */
	private String processId;

	/**
	 * -1 leaves the export-form box unchecked and disabled, 1 checks it and locks it, and any
	 * other value checks it and leaves it editable; createControl and setFormCanBeExported apply
	 * the same mapping.
	 */
	private int formCanBeExported = 0;

	private Combo comboServer;

	private Combo comboProcess;

	private Button btNewProcess;

	private Text newProcessText;

	private Label processLabel;

	private Button btOverWrite;

	private Button btRelease;

	private Button btExportForm;

	private Composite container;
	
	/**
	 * Text of the new-process box when it gained focus; the key listener uses it to detect changes
	 * between empty and non-empty.
	 */
	private String lastNewProcessValue;

	/**
	 * DTOs from the last finished load, in the same order as the comboProcess items, so a
	 * selection index maps straight back to a DTO.
	 */
	private List<ProcessDefinitionDto> processos;

	/**
	 * Generation counter for process loads; each load takes the next value, and a result is
	 * applied only while its value is still current.
	 */
	private int carregamentoAtual;

	/**
	 * Listeners registered before comboServer exists; createControl attaches them once the combo
	 * is built.
	 */
	private ArrayList<SelectionListener> serverBoxListeners;
	
	private final ArrayList<String> errors = new ArrayList<String>();
	
	/**
	 * Compatibility result per server ID, so the compatibility test runs once per server while
	 * this page lives.
	 */
	private final HashMap<String, String> errorsByServer = new HashMap<String, String>();
	
	private final ExportProcessWizard wizard;
	
	public ExportProcessWizardPage(ISelection selection, ExportProcessWizard wizard) {
		super(Messages.EXPORTAR_PROCESSO);
		this.wizard = wizard;
		
		setTitle(Messages.EXPORTAR_PROCESSO);
		setDescription(Messages.ExportProcessWizardPage_Description);
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

		// SERVER
		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.SERVIDOR);
		comboServer = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		comboServer.setLayoutData(gd);

		// Popula os servidores
		for (WelreliaServerTreeMap map : ECMServerUtils
				.getECMServers()) { 
			comboServer.add(map.getName());
		}
		comboServer.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectedServer = comboServer.getSelectionIndex();
				// Looking the server up by index works only because the combo items were added in
				// the order getECMServers() returns.
				WelreliaServerTreeMap sel = (WelreliaServerTreeMap) ECMServerUtils
						.getECMServers().get(selectedServer);
				setEcmServer(ECMServerUtils.getECMServer(sel));
				populateComboProcess();
				boolean diff = false;
				// A form whose source is "server" may only go back to the server it came from:
				// with a form from server A and server B selected, the error is added and Finish
				// is disabled.
				if("server".equals(wizard.getFormSource()) && wizard.getFormName() != null && !wizard.getFormName().isEmpty()) {
					if(!wizard.getServerId().equals(comboServer.getText())) {
						diff = true;	
					}
				}
				if(diff) {
					addError(Messages.ExportProcessWizardPage_FormDefinitionError);
				} else {
					removeError(Messages.ExportProcessWizardPage_FormDefinitionError);
				}
				wizard.setCanFinish(!diff);
			}
		});
		if (this.serverBoxListeners != null) {
			for (SelectionListener listener : this.serverBoxListeners) {
				comboServer.addSelectionListener(listener);
			}
		}		
		// Shows a server chosen before the controls existed; the process list for it is loaded at
		// the end of createControl.
		if (ecmServer != null) {
			comboServer.setText(ecmServer.getName());
			wizard.setCanFinish(true);
		}
		
		// other options
		new Label(container, SWT.NONE);
		btNewProcess = new Button(container, SWT.CHECK);
		btNewProcess.setText(Messages.NOVO_PROCESSO);

		btNewProcess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btNewProcess.getSelection()) {
					comboProcess.setVisible(false);
					btOverWrite.setVisible(false);
					newProcessText.setVisible(true);
					// Moves the text box to the combo's position so it appears in place of the
					// hidden combo.
					newProcessText.setLocation(comboProcess.getLocation());

					if (processId == null) {
						newProcessText.setEnabled(false);
						newProcessText.setText("");
					} else {
						// Suggests a name through getNewProcessName, which appends "1" when the ID
						// already exists on the server.
						if(!processId.equals("")){
							newProcessText.setText(getNewProcessName());
						}
						if(!newProcessText.getText().equals("")){
							setProcessId(newProcessText.getText());
						}
					}
					container.redraw();
				} else {
					newProcessText.setVisible(false);
					comboProcess.setVisible(true);
					processLabel.setVisible(true);
					// Unchecking restores processId from the combo selection, using the index to
					// find the matching DTO in processos.
					if(comboProcess.isEnabled() && !comboProcess.getText().equals("")){
						String proceid = processos.get(comboProcess.getSelectionIndex())
						.getProcessId();
						setProcessId(proceid);
					}
					btOverWrite.setVisible(true);
				}
				getWizard().getContainer().updateButtons();
			}
		});

		processLabel = new Label(container, SWT.NONE);
		processLabel.setText(Messages.PROCESSO);

		comboProcess = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		comboProcess.setLayoutData(gd);

		new Label(container, SWT.NONE);
		btOverWrite = new Button(container, SWT.CHECK);
		btOverWrite.setText(Messages.ExportProcessWizardPage_OverrideTasks);
		btOverWrite.setSelection(true);

		new Label(container, SWT.NONE);
		btRelease = new Button(container, SWT.CHECK);
		btRelease.setText(Messages.LIBERAR_VERSAO);
		btRelease.setSelection(false);

		new Label(container, SWT.NONE);
		btExportForm = new Button(container, SWT.CHECK);
		btExportForm.setText(Messages.EXPORTAR_FORMULARIO);
		btExportForm.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getWizard().getContainer().updateButtons();
			}
		});
		// Same state mapping as setFormCanBeExported, applied here for a value set before the
		// button existed.
		if (formCanBeExported == -1) {
			btExportForm.setSelection(false);
			btExportForm.setEnabled(false);
		} else if (formCanBeExported == 1) {
			btExportForm.setSelection(true);
			btExportForm.setEnabled(false);
		} else {
			btExportForm.setSelection(true);
			btExportForm.setEnabled(true);
		}

		new Label(container, SWT.NONE);
		newProcessText = new Text(container, SWT.SINGLE | SWT.BORDER);
		newProcessText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		newProcessText.setVisible(false);
		newProcessText.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				setProcessId(newProcessText.getText()); 
			}
			public void focusGained(FocusEvent e) {
				lastNewProcessValue = newProcessText.getText();
			}
		});
		newProcessText.addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
				// Buttons are refreshed only when the text changes between empty and non-empty: ""
				// to "a" refreshes, while "a" to "ab" does not, because neither value is empty.
				if(lastNewProcessValue.isEmpty() || newProcessText.getText().isEmpty()) {
					lastNewProcessValue = newProcessText.getText();
					getWizard().getContainer().updateButtons();
				}
			}
			public void keyPressed(KeyEvent e) {
				return;
			}
		});
		
		comboProcess.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The selection index matches the position in processos, because both come from
				// the same list.
				String proceid = processos.get(
						comboProcess.getSelectionIndex()).getProcessId();
				setProcessId(proceid);
				getWizard().getContainer().updateButtons();
			}
		});

		// Starts the load here for a server that was already shown, since setting the text above
		// did not go through the selection listener.
		if (!this.comboServer.getText().equals("")) { //$NON-NLS-1$
			populateComboProcess();
		}

		// Without a process ID nothing can be exported, so every control is disabled.
		if (this.processId == null) {
			this.comboServer.setEnabled(false);
			this.btNewProcess.setEnabled(false);
			this.btOverWrite.setEnabled(false);
			this.comboProcess.setEnabled(false);
			this.newProcessText.setEnabled(false);
			this.container.setEnabled(false);
		}

		setControl(container);
	}

	public boolean isRelease() {
		return btRelease.getSelection();
	}

	public boolean isOverWriteActivities() {
		return btOverWrite.getSelection();
	}

	public boolean isNewProcess() {
		return btNewProcess.getSelection();
	}

	/**
	 * @return true se o formulário deve ser exportado
	 */
	public boolean isExportForm() {
		return btExportForm.getSelection();
	}

	/**
	 * @return Código do processo a ser vinculado
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * Marks the page complete whenever the page is attached to a wizard, whatever the value; a
	 * null ID also adds the no-process error.
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
		if(this.getWizard() != null) {
			setPageComplete(true);
		}
		if(this.processId == null) {
			addError(Messages.ExportProcessWizardPage_NoProcessErrorMessage);
		}
	}

	/**
	 * Shows a disabled "loading" placeholder at once; update() repaints it before the background
	 * thread starts.
	 */
	private void populateComboProcess() {
		comboProcess.setItems(new String[] { Messages.ExportProcessWizardPage_LoadingProcess });
		comboProcess.select(0);
		comboProcess.setEnabled(false);
		comboProcess.update();

		// Obtém informações
		final int geracao = ++carregamentoAtual;
		// Captures the server now, so a later server change cannot alter the server this load
		// queries.
		final WelreliaServer servidor = getEcmServer();
		Thread t = new Thread(new SWTRunnable(comboProcess) {
			@Override
			public void run() {
				try {
					WSMethods ws = new WSMethods(
							servidor);
					String[] itens;
					List<ProcessDefinitionDto> lista;
					String processoSelecionado;
					if (servidor != null) {
						lista = ws.getProcessList(null);
					itens = new String[lista.size()];
					int i = 0;
					String itemSelecionado = null;
					for (ProcessDefinitionDto processo : lista) {
						// Items read "id - description": ID "P1" with description "Invoices" gives
						// "P1 - Invoices"; the item whose ID equals the current processId becomes
						// the preselected entry.
						itens[i] = processo.getProcessId() + " - " //$NON-NLS-1$
								+ processo.getProcessDescription();
						if (processo.getProcessId().equals(getProcessId())) {
							itemSelecionado = itens[i];
						}
						i++;
					}
						processoSelecionado = itemSelecionado;
					} else { 
						// With no server, the combo ends up empty and the page is marked
						// incomplete.
						lista = null;
						processoSelecionado = null;
						itens = null;
						}
	
					asyncExec(new Runnable() {
						@Override
						public void run() {
							// Example: load 1 starts and then load 2 starts; when load 1 finishes,
							// geracao is 1 while carregamentoAtual is 2, so its result is dropped.
							if (geracao != carregamentoAtual) {
								return;
							}
							processos = lista;
							if (itens != null) {
								comboProcess.setItems(itens);
							} else {
								comboProcess.setItems(new String[0]);
							}
							// The page is complete only when the current processId appears in the
							// loaded list.
							if (processoSelecionado != null) {
								comboProcess.setText(processoSelecionado);
								setPageComplete(true);
							} else {
								setPageComplete(false);
								comboProcess.setText(""); //$NON-NLS-1$
							}
							if (itens != null) {
								getWizard().getContainer().updateButtons();
							}
							comboProcess.setEnabled(true);
						}
					});
				} catch (Exception e) {
					// On failure the combo is emptied and the exception is reported, again only if
					// this load is still the current one.
					asyncExec(new Runnable() {
						@Override
						public void run() {
							if (geracao != carregamentoAtual) {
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
	 * Resolves a server by its display name; a null name only clears the combo text, and an
	 * unknown name leaves ecmServer unchanged.
	 */
	public void setEcmServer(String serverId) {
		if (comboServer != null) {
			comboServer.setText(serverId == null ? "" : serverId); //$NON-NLS-1$
		}
		if (serverId == null) {
			return;
		}
		List<WelreliaServerTreeMap> ecmServers = ECMServerUtils.getECMServers();
		for (WelreliaServerTreeMap sel : ecmServers) {
			if (sel.getName().equals(serverId)) {
				setEcmServer(ECMServerUtils.getECMServer(sel));
				return;
			}
		}
	}

	public void setEcmServer(WelreliaServer ecmServer) {
		this.ecmServer = ecmServer;
	}
	
	public WelreliaServer getEcmServer() {
		return this.ecmServer;
	}
	
	/**
	 * Before createControl, listeners are queued in serverBoxListeners; after it, they are
	 * attached directly.
	 */
	public void addServerBoxSelectionListener(SelectionListener listener) {
		if (this.comboServer != null) {
			this.comboServer.addSelectionListener(listener);
		} else {
			if (this.serverBoxListeners == null) {
				this.serverBoxListeners = new ArrayList<SelectionListener>();
			}
			this.serverBoxListeners.add(listener);
		}
	}

	/**
	 * Stores the value for createControl and, once the button exists, applies it immediately.
	 */
	public void setFormCanBeExported(int formCanBeExported) {
		this.formCanBeExported = formCanBeExported;

		if (btExportForm != null) {
			if (formCanBeExported == -1) {
				btExportForm.setSelection(false);
				btExportForm.setEnabled(false);
			} else if (formCanBeExported == 1) {
				btExportForm.setSelection(true);
				btExportForm.setEnabled(false);
			} else {
				btExportForm.setSelection(true);
				btExportForm.setEnabled(true);
			}
		}
	}

	/**
	 * Example: processId "Sales" with an existing process "sales" gives "Sales1", because the
	 * match ignores case; with no loaded list it returns "".
	 */
	public String getNewProcessName() {
		if (processos == null) {
			return ""; //$NON-NLS-1$
		}
		for (ProcessDefinitionDto proc : processos) {
			if (proc.getProcessId().equalsIgnoreCase(getProcessId())) {
				return getProcessId() + "1"; //$NON-NLS-1$
			}
		}
		return getProcessId();
	}
	
	/**
	 * @return se foi selecionado algum processo.
	 */
	public boolean isProcessSelected() {
		boolean isProcessSelected = false;
		if(isNewProcess()) {
			isProcessSelected = newProcessText != null && newProcessText.getText() != null && !newProcessText.getText().trim().isEmpty();
		} else {
			isProcessSelected = comboProcess != null && comboProcess.getText() != null && !comboProcess.getText().trim().isEmpty();
		}
		if(getEcmServer() != null) {
			if(isProcessSelected) {
				removeError(Messages.ExportProcessWizardPage_NoProcessId);	
			} else {
				addError(Messages.ExportProcessWizardPage_NoProcessId);
			}
		}
		
		return isProcessSelected;
	}
	
	/**
	 * Clears every pending error first, so afterwards the list holds at most the compatibility
	 * error; requires a non-null server, because its ID is read directly.
	 */
	public boolean validate() {
		this.errors.clear();
		WelreliaServer server = getEcmServer();
		String error;
		if (errorsByServer.containsKey(server.getServerID())) {
			error = errorsByServer.get(server.getServerID());
		} else {
			error = ServerClientCompatibilityTest.getCompatibilidadeString(server, ServerClientCompatibilityEnum.EXPORT_PROCESS);
			errorsByServer.put(server.getServerID(), error);
		}
		if (error != null && !error.isEmpty())
			addError(error);
		return this.errors.isEmpty();
	}

	@Override
	public boolean canFlipToNextPage() {
		// The null check comes first because validate dereferences the server, and && stops at the
		// first false, so validate runs only when form export is checked and a process is chosen.
		if (getEcmServer() != null && isExportForm() && isProcessSelected() && validate()) {
			return true;
		}
		return false;
	}

	/**
	 * Passing null goes to the overridden setErrorMessage, which shows the last error in the list.
	 */
	public void addError(String message) {
		if (!errors.contains(message)) { 
			errors.add(message);
		}
		this.setErrorMessage(null);
	}
	
	/**
	 * The final setErrorMessage(null) shows the last remaining error through the override, or
	 * clears the message when the list is empty.
	 */
	public void removeError(String message) {
		errors.remove(message);
		if (errors.size() > 0) {
			this.setErrorMessage(errors.get(errors.size() - 1));
		}
		this.setErrorMessage(null);
	}
	
	@Override
	public void setErrorMessage(String newMessage) {
		if (errors.size() > 0) {
			super.setErrorMessage(errors.get(errors.size() - 1));
		} else {
			super.setErrorMessage(null);
		}
	}
	
}

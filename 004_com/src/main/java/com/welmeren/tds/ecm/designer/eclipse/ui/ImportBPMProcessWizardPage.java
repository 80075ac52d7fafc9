/*
 * Shows a wizard page that lists the processes of a chosen server and imports the selected one
 * into the project's workflow/diagrams folder. The constructor finds the target folder from the
 * workbench selection, and createControl builds a server combo, a search box and a process table.
 * Picking a server runs a compatibility check, then loads two process lists on a background
 * thread; the results are sorted, wrapped in ProcessTableModel rows kept in cacheProcess, and
 * drawn on the UI thread. The search box filters that cache. importProcess calls downloadProcess,
 * which chooses an importer by the selected row's data type and may also fetch the linked form.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.bpm.ws.BpmProcessDefinitionDto;
import com.welmeren.tds.ecm.bpm.ws.WSBPMMethods;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.core.CompanyIdNotFoundException;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityEnum;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Classe responsável por exibir a página para a importação de processos no servidor
 * 
 */
@SuppressWarnings({ "deprecation", "unused" })
public class ImportBPMProcessWizardPage extends AbstractImportProcessWizardPage {

	public static final String PAGE_NAME = Messages.IMPORTACAO_DE_PROCESSO;
	// Filled by populateServersCombo in the same order as the combo items; getECMServer finds a
	// server here by matching the combo's text against each name.
	List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();
	// Rows from the last successful load, so doTheSearch can filter without calling the server
	// again; the background thread replaces the whole list.
	private List<ProcessTableModel> cacheProcess = new ArrayList<ProcessTableModel>();
	// Raw process objects of both kinds from the last load; it is null until a load has started,
	// and downloadProcess checks its size before importing.
	private List<Object> processList;
	private Combo serversCombo;
	private Table processTable;
	private Button buttonImportForm;
	private Text inputSearch;
	public String selectedActivity;
	// Target folder for imported diagrams; while it is null the table listener keeps the page
	// incomplete.
	private IFolder diagramFolder;

	/**
	 * Construtor da página
	 */
	protected ImportBPMProcessWizardPage(ISelection fselection) {
		super(Messages.IMPORTACAO_DE_PROCESSO);
		setTitle(Messages.IMPORTACAO_DE_PROCESSO);
		setDescription(Messages.ImportBPMProcessWizardPage_Description);
		// The cast assumes the wizard was opened from a structured selection.
		Object selection = ((IStructuredSelection) fselection).getFirstElement();
		try {
			diagramFolder = null;
			// A target folder exists only when the selection resolves to a project; otherwise the
			// error message set below stays on the page.
			if (selection == null) {
			} else {
				IProject project = FolderUtils.getProject(selection);
				if (project != null) {
					diagramFolder = project.getFolder("workflow/diagrams/"); //$NON-NLS-1$
				}
			}
			if (diagramFolder != null) {
			} else {
				setErrorMessage(Messages.ImportBPMProcessWizardPage_NoProjectError);
			}
		} catch (Throwable e) {
			// Any failure during the project lookup is only printed, and the page is still built
			// with a null target folder.
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt. widgets .Composite)
	 */
	public void createControl(Composite composite) {

		// Layouts
		GridLayout layout = new GridLayout();
		Composite container = new Composite(composite, SWT.NULL);
		container.setLayout(layout);

		GridLayout lServer = new GridLayout();
		// Two columns: the server label, then the combo, which fills the remaining width.
		lServer.numColumns = 2;

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Composites
		Composite cServer = new Composite(container, SWT.NONE);
		cServer.setLayout(lServer);
		cServer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Labels
		Label serversLabel = new Label(cServer, SWT.NONE);
		serversLabel.setText(Messages.SERVIDOR_WELRELIA);

		// Combos
		serversCombo = new Combo(cServer, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversCombo.setLayoutData(data);
		populateServersCombo();

		// Grupo de Pesquisa
		Composite cSearch = new Composite(container, SWT.NONE);
		cSearch.setLayout(layout);
		cSearch.setLayoutData(new GridData(GridData.FILL_BOTH));

		inputSearch = new Text(cSearch, SWT.SINGLE | SWT.BORDER);
		inputSearch.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		inputSearch.setEnabled(false);
		// Filtering runs on every key release and works only on the cached rows.
		inputSearch.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				doTheSearch();
			}
		});

		// Tabelas
		processTable = createAndConfigProcessTable(cSearch);

		Composite cImport = new Composite(container, SWT.NONE);
		cImport.setLayout(layout);

		// Checkbuttons
		buttonImportForm = new Button(cImport, SWT.CHECK);
		buttonImportForm.setText(Messages.IMPORTAR_FORMULARIO);
		// Ticked by default; downloadProcess reads it to decide whether to fetch the process form
		// as well.
		buttonImportForm.setSelection(true);
		buttonImportForm.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// When exactly one server is configured, it is selected and loaded at once, so the user
		// does not have to pick it.
		if (listECMServers.size() == 1) {
			serversCombo.select(0);
			updateProcessTable();
		}

		setControl(container);
	}

	/**
	 * Método responsável por preencher o componente de servidores
	 */
	private void populateServersCombo() {

		// Preenche o combo com a lista de servidores:
		try {
			// If the lookup fails, the list stays empty, the combo gets no items, and the branch
			// below shows the error message.
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}
		// The page stays incomplete until a process row is selected in the table.
		setPageComplete(false);
		// With at least one server this is shown as a plain prompt, not as an error.
		if (serversCombo.getItemCount() > 0) {
			setMessage(Messages.ImportBPMProcessWizardPage_NoServerError);
		} else {
			setErrorMessage(Messages.ImportBPMProcessWizardPage_AnyServerError);
		}
		// Each new server selection clears the table and reloads it.
		serversCombo.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				updateProcessTable();
			}
		});

	}

	/* Pesquisa de processo */
	@SuppressWarnings("unchecked")
	private void doTheSearch() {
		// Matching is a case-insensitive substring test on code or description, and empty text
		// matches every row; for example, "fin" matches code "FIN_01" and description "Refinance".
		String text = inputSearch.getText().toLowerCase();

		List<ProcessTableModel> procs = new ArrayList<ProcessTableModel>();

		for (ProcessTableModel item : cacheProcess) {
			String code = item.getCode();
			String description = item.getDescription();

			if (code.toLowerCase().contains(text) || ((description != null) && description.toLowerCase().contains(text))) {
				procs.add(item);
			}
		}

		// Rows are rebuilt with the same data as populateProcessTable, so downloadProcess can
		// still read the process object from the selected row.
		processTable.removeAll();
		for (ProcessTableModel p : procs) {
			TableItem item = new TableItem(processTable, SWT.NONE);
			item.setData(p.getProcess());
			item.setText(0, p.getCode());
			item.setText(1, p.getDescription());
		}
	}

	/**
	 * Método responsável por criar a tabela para exibir os processos do ECM
	 * 
	 * @param container
	 */
	private Table createAndConfigProcessTable(Composite container) {
		processTable = new Table(container, SWT.BORDER | SWT.FULL_SELECTION);
		// The table stays disabled until a load finishes.
		processTable.setEnabled(false);

		processTable.setHeaderVisible(true);
		processTable.setLinesVisible(true);

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;

		processTable.setLayoutData(gd);

		// Adiciona as colunas
		TableColumn tc1 = new TableColumn(processTable, SWT.LEFT);
		TableColumn tc2 = new TableColumn(processTable, SWT.CENTER);

		// Define as colunas
		tc1.setWidth(150);
		tc2.setWidth(300);

		tc1.setText("C\u00f3digo"); //$NON-NLS-1$
		tc2.setText("Descri\u00e7\u00e3o"); //$NON-NLS-1$

		addListenersToTable();
		return processTable;
	}

	/**
	 * Adiciona os listeners para a tabela de processos
	 */
	private void addListenersToTable() {
		processTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Finish is allowed only when a row is selected and a target folder was found.
				if (processTable.getSelectionCount() < 1) {
					setErrorMessage(Messages.ImportBPMProcessWizardPage_NoProcessError);
					setPageComplete(false);
				} else if (diagramFolder == null) {
					setErrorMessage(Messages.ImportBPMProcessWizardPage_NoProjectError);
					setPageComplete(false);
				} else {
					setPageComplete(true);
				}
			}
		});
	}

	/**
	 * Método responsável por atualizar as informações na tabela de processos
	 */
	private void updateProcessTable() {

		// The page is reset first, so a selection from the previous server cannot be finished.
		setPageComplete(false);

		processTable.removeAll();

		WelreliaServer server = getECMServer(serversCombo.getText());
		// A null result means the server is compatible; any other text is shown as the error and
		// no load is started.
		String error = ServerClientCompatibilityTest.getCompatibilidadeString(server, ServerClientCompatibilityEnum.IMPORT_PROCESS);
		setErrorMessage(error);
		if (error == null) {
			populateProcessTable();
		}
	}

	/**
	 * Método responsável por popular a tabela de processos
	 */
	private void populateProcessTable() {

		// Disable the table loading, servers and search box
		processTable.setEnabled(false);
		// The combo and search box are disabled so that no second load or filter starts while the
		// thread runs.
		serversCombo.setEnabled(false);
		inputSearch.setEnabled(false);
		inputSearch.setText(""); //$NON-NLS-1$

		// Add a loading content to don't free the UI
		final TableItem loading = new TableItem(processTable, SWT.NONE);

		// This placeholder is row 0 because the table was just emptied; the finally block removes
		// index 0 relying on that.
		loading.setText(1, "Aguarde. Carregando a lista de processos..."); //$NON-NLS-1$

		// The combo text is read here on the UI thread, because SWT widgets cannot be read from
		// the worker thread.
		final String textServersCombo = serversCombo.getText();

		new Thread(new Runnable() {
			public void run() {
				try {

					final WelreliaServer servidor = getECMServer(textServersCombo);

					final WSMethods wsm = new WSMethods(servidor);

					processList = new ArrayList<Object>();
					// The plain process list and the BPM process list are joined into one list.
					processList.addAll(wsm.getProcessList(textServersCombo));
					processList.addAll(new WSBPMMethods(servidor.getServerURL(), servidor.getUser(), servidor.getPassword(), servidor.getCompanyId()).getBPMProcessList());

					final ArrayList<ProcessTableModel> processes = new ArrayList<ImportBPMProcessWizardPage.ProcessTableModel>();
					// Sorting is by description, ignoring case, so the two kinds of process are
					// mixed in one order.
					Collections.sort(processList, PROCESS_COMPARATOR);
					for (Object processObj : processList) {

						ProcessTableModel proc = new ProcessTableModel();

						proc.setProcess(processObj);

						String code = null, description = null;
						if (processObj instanceof ProcessDefinitionDto) {
							code = ((ProcessDefinitionDto) processObj).getProcessId();
							description = ((ProcessDefinitionDto) processObj).getProcessDescription();
						} else if (processObj instanceof BpmProcessDefinitionDto) {
							code = ((BpmProcessDefinitionDto) processObj).getProcessId();
							description = ((BpmProcessDefinitionDto) processObj).getProcessDescription();
						}

						// Objects of other types, or with a null code, are dropped; a null
						// description becomes "" because the table cells are set from it.
						if (code != null) {
							proc.setCode(code);
							proc.setDescription(description != null ? description : ""); //$NON-NLS-1$
							processes.add(proc);
						}
					}

					// The cache is replaced before the rows are drawn, so a search afterwards sees
					// the new load.
					cacheProcess = processes;

					if (!processTable.isDisposed()) {
						// Widget changes go through asyncExec, and disposal is checked again
						// inside because the wizard may close while the task waits.
						processTable.getDisplay().asyncExec(new Runnable() {

							public void run() {
								if (!processTable.isDisposed()) {
									for (ProcessTableModel proc : processes) {
										TableItem item = new TableItem(processTable, SWT.NONE);
										item.setData(proc.getProcess());
										item.setText(0, proc.getCode());
										item.setText(1, proc.getDescription());
									}

									setErrorMessage(null);
								}
							}
						});
					}

				} catch (final Exception e) {

					if (!processTable.isDisposed()) {
						processTable.getDisplay().asyncExec(new Runnable() {

							public void run() {
								if (!processTable.isDisposed()) {
									// A CompanyIdNotFoundException message is shown as it is; any
									// other failure gets the load-error prefix.
									if (e instanceof CompanyIdNotFoundException) {
										setErrorMessage(e.getMessage());
									} else {
										setErrorMessage(Messages.ImportBPMProcessWizardPage_CannotLoadProcessError + e.getMessage());
									}
									// clearAll blanks the rows without removing them; the
									// placeholder is still removed by the finally block.
									processTable.clearAll();
								}
							}
						});
					}

					e.printStackTrace();
				} finally {

					if (!processTable.isDisposed()) {
						// Runs after success or failure and is queued after the other task, so the
						// placeholder at index 0 is removed only after the result rows have been
						// appended.
						processTable.getDisplay().asyncExec(new Runnable() {

							public void run() {
								if (!processTable.isDisposed()) {
									processTable.setEnabled(true);
									serversCombo.setEnabled(true);
									inputSearch.setEnabled(true);
									processTable.remove(0);
								}
							}
						});
					}
				}
			}
		}).start();
	}

	/**
	 * Método responsável por efetuar o download do processo selecionado
	 * 
	 * @throws Exception
	 */
	public void downloadProcess() throws Exception {

		final WelreliaServer servidor = getECMServer(serversCombo.getText());

		// A load that returned no processes ends the import with an error message.
		if (processList.size() == 0) {
			throw new Exception(Messages.ImportBPMProcessWizardPage_AnyProcessOnServerError);
		}

		// The row data is the process object stored when the row was drawn; page completion
		// ensures a row is selected.
		Object selectedProcess = processTable.getSelection()[0].getData();

		String processId = getProcessId(selectedProcess);

		CreateDiagramFromXML importer = null;
		// A ProcessDefinitionDto is converted by ImportFromEcm3ToBpmn2 through WSMethods; every
		// other object goes through ImportBPMUtil and the BPM web-service client.
		if (selectedProcess instanceof ProcessDefinitionDto) {
			WSMethods wsm = new WSMethods(servidor);
			importer = new ImportFromEcm3ToBpmn2(wsm);
		} else {
			WSBPMMethods wsm = new WSBPMMethods(servidor.getServerURL(), servidor.getUser(), servidor.getPassword(), servidor.getCompanyId());
			importer = new ImportBPMUtil(wsm);
		}
		IProject project = FolderUtils.getProject(diagramFolder);
		importer.createDiagram(processId, project, diagramFolder, serversCombo.getText());
		AbstractElementsRecordingCommand operation = importer.getOperation();
		// An exception stored by the operation is thrown again, so the caller sees the import
		// failed.
		if (operation.getException() != null) {
			throw operation.getException();
		}
		// The form is downloaded only when the box is ticked and the operation reported a positive
		// form id.
		if (buttonImportForm.getSelection()) {
			Integer formId = operation.getFormId();
			if ((formId != null) && (formId.intValue() > 0)) {
				ImportForm importForm = new ImportForm(formId, servidor, diagramFolder.getProject());
				importForm.downloadForm();
			}
		}
	}

	private String getProcessId(Object selectedProcess) {
		// Returns null for any object that is not one of the two process types.
		String processId = null;
		if (selectedProcess instanceof ProcessDefinitionDto) {
			processId = ((ProcessDefinitionDto) selectedProcess).getProcessId();
		} else if (selectedProcess instanceof BpmProcessDefinitionDto) {
			processId = ((BpmProcessDefinitionDto) selectedProcess).getProcessId();
		}
		return processId;
	}

	/**
	 * Obtém o servidor ECM com o combobox é preenchido
	 * 
	 * @return
	 */
	private WelreliaServer getECMServer(String serverId) {
		// The first server whose name equals the text wins; with no match, such as empty combo
		// text, the result is null.
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}

	@Override
	public void importProcess() throws Exception {
		this.downloadProcess();
	}

	/**
	 *
	 * @return False para que seja considerada a mesma página
	 */
	public boolean canFlipToNextPage() {
		// Always false, so the wizard never moves past this page.
		return false;
	}

	/*
	 * Comparador utilizado para ordenar os processos pela descrição
	 */
	final static Comparator<Object> PROCESS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object processOne, Object processTwo) {

			String processDescriptionOne = "", processDescriptionTwo = ""; //$NON-NLS-1$ //$NON-NLS-2$

			if (processOne instanceof ProcessDefinitionDto) {
				processDescriptionOne = ((ProcessDefinitionDto) processOne).getProcessDescription();
			} else if (processOne instanceof BpmProcessDefinitionDto) {
				processDescriptionOne = ((BpmProcessDefinitionDto) processOne).getProcessDescription();
			}

			if (processTwo instanceof ProcessDefinitionDto) {
				processDescriptionTwo = ((ProcessDefinitionDto) processTwo).getProcessDescription();
			} else if (processTwo instanceof BpmProcessDefinitionDto) {
				processDescriptionTwo = ((BpmProcessDefinitionDto) processTwo).getProcessDescription();
			}

			if (processDescriptionOne == null) {
				processDescriptionOne = ""; //$NON-NLS-1$
			}
			if (processDescriptionTwo == null) {
				processDescriptionTwo = ""; //$NON-NLS-1$
			}
			return processDescriptionOne.compareToIgnoreCase(processDescriptionTwo);
		}
	};

	/**
	 * Classe que representa um item da tabela
	 * 
	 */
	protected class ProcessTableModel {
		private String code;
		private String description;
		private Object process;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public Object getProcess() {
			return process;
		}

		public void setProcess(Object process) {
			this.process = process;
		}

	}
}

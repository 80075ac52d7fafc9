/*
 * Imports a process diagram from an XPDL file picked on disk into the project's workflow/diagrams
 * folder, with the same form as the XML import: server combo, read-only path with browse button,
 * and a process name prefilled from the file name. Readiness is reported through
 * canFlipToNextPage, while isPageComplete is fixed at false. importProcess converts the file
 * through CreateDiagramFromXPDL and keeps the returned report and editor input. getImportReport
 * and openDiagram read those afterwards; openDiagram does nothing until an import has set the
 * editor input.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Pagina principal da importacao de processos.
 */
public class ImportProcessFromXPDLWizardPage extends AbstractImportProcessWizardPage {

	public final static String PAGE_NAME = Messages.IMPORTAR_PROCESSO;

	List<ProcessDefinitionDto> processos;

	// Servidores Welrelia cadastrados.
	List<WelreliaServerTreeMap> listECMServers = new ArrayList<>();

	// Combo que agrupara os servidores Welrelia.
	private Combo serversCombo;

	/*
	 * Pasta de diagramas dentro do projeto. Nota: A pasta nao eh por servidor.
	 */
	private IFolder diagramFolder;
	private Text filePathText;
	private Text diagramNameText;
	private IProject project;
	/**
	 * Set by importProcess and read by openDiagram; null until an import has run.
	 */
	private IEditorInput editorInput;
	/**
	 * Report entries returned by the last import; null before importProcess runs.
	 */
	private List<ReportItem> importReport;

	protected ImportProcessFromXPDLWizardPage(ISelection fselection) {
		super(Messages.IMPORTAR_PROCESSO);
		setTitle(Messages.IMPORTAR_PROCESSO);
		setDescription(Messages.ImportProcessWizardPage_Description);
		// Assumes a structured selection; only its first element is used to find the project.
		Object selection = ((IStructuredSelection) fselection).getFirstElement();

		// Preenche a pasta diagramFolder
		try {
			diagramFolder = null;			
			if (selection != null) {
				project = FolderUtils.getProject(selection);
				if (project != null) {
					// A handle is built whether or not the folder exists; only a missing project
					// or selection leaves it null and sets the error.
					diagramFolder = project.getFolder("workflow/diagrams/");
				}
			}

			if (diagramFolder == null) {
				setErrorMessage(Messages.ImportProcessWizardPage_NoProject);
			}			
		} catch (Throwable e) {			
			e.printStackTrace();			
		}
	}

	public void createControl(Composite composite) {

		Composite container = new Composite(composite, SWT.NONE);

		container.setLayout(new GridLayout(3, false));

		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(Messages.SERVIDOR_WELRELIA);

		serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversCombo.setLayoutData(data);

		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}
		serversCombo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// Besides recording the flag, setPageComplete makes the container refresh its
				// buttons, which here re-reads canFlipToNextPage since isPageComplete stays false.
				ImportProcessFromXPDLWizardPage.this.setPageComplete(true);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

		// Nothing is selected yet at this point, so the page starts with a prompt to pick a
		// server.
		if (serversCombo.getText().trim().isEmpty()) {
			this.setPageComplete(false);
			this.setMessage(Messages.ImportProcessWizardPage_NoServer);
		} else {
			this.setErrorMessage(Messages.ImportProcessWizardPage_AnyServer);
		}

		// Empty filler for the third column so the file label starts a new row.
		new Label(container, SWT.NONE);
		
		Label fileLabel = new Label(container, SWT.NONE);
		fileLabel.setText(Messages.ARQUIVO_XPDL);

		filePathText = new Text(container, SWT.BORDER);
		filePathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filePathText.setEditable(false);

		final Button fileChooserButton = new Button(container, SWT.NONE);

		Label diagramNameLabel = new Label(container, SWT.NONE);
		diagramNameLabel.setText(Messages.NOME_DO_PROCESSO);

		diagramNameText = new Text(container, SWT.BORDER);
		diagramNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fileChooserButton.setText("...");

		fileChooserButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {

				FileDialog dlg = new FileDialog(fileChooserButton.getShell(), SWT.OPEN);
				dlg.setFilterExtensions(new String[] { "*.xpdl" });
				dlg.setText(Messages.ImportProcessFromXPDLWizardPage_1);

				String path = dlg.open();
				// A cancelled dialog returns null and leaves both fields unchanged.
				if (path == null) {
					return;
				}

				filePathText.setText(path);

				File xpdlFile = new File(filePathText.getText());
				// Removes every ".xpdl" occurrence in the name: "order.xpdl" becomes "order".
				String diagramName = xpdlFile.getName().replace(".xpdl", "");

				diagramNameText.setText(diagramName);
				setPageComplete(true);
			}
		});

		setControl(container);
	}

	@Override
	public boolean isPageComplete() {
		// Always false whatever setPageComplete recorded; readiness is reported by
		// canFlipToNextPage instead.
		return false;
	}

	public boolean canFlipToNextPage() {
		// True only when the path names an existing regular file and the process name is not
		// blank.
		if (getSelectedFile() != null && diagramNameText != null && !diagramNameText.getText().trim().isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Realiza a atividade de importar o processo.
	 * 
	 * @throws Exception
	 */
	@Override
	public void importProcess() throws Exception {

		// Try-with-resources closes the stream after the diagram is built and its editor input
		// read, also when building throws.
		try (InputStream fis = new FileInputStream(new File(filePathText.getText()))) {

		CreateDiagramFromXPDL createDiagramFromXPDL = new CreateDiagramFromXPDL(fis);

		// Passes the raw combo text, which is empty when no server is chosen, rather than
		// getSelectedServer's null.
		importReport = createDiagramFromXPDL.createReportedDiagram(diagramNameText.getText(), project, diagramFolder,	serversCombo.getText());
		
		// Kept so openDiagram can open the diagram this import just created.
		editorInput = createDiagramFromXPDL.getEditorInput();
		}
	}

	public String getSelectedServer() {
		// Null when no server is chosen, unlike the empty string the XML page's getSelectedServer
		// returns.
		String selectedServer = null;

		if (serversCombo != null && !serversCombo.getText().trim().isEmpty()) {
			selectedServer = serversCombo.getText();
		}

		return selectedServer;
	}

	public String getSelectedFile() {
		// Null when the field is missing or blank, or its path is not an existing regular file.
		String selectedFile = null;

		if (filePathText != null
				&& !filePathText.getText().trim().isEmpty()
				&& new File(filePathText.getText()).isFile()) {
			selectedFile = filePathText.getText();
		}

		return selectedFile;
	}

	public List<ReportItem> getImportReport() {
		return importReport;
	}

	public void openDiagram() {
		if (editorInput != null) {
			IEditorPart editorPart;
			try {
				// Opens the input on the active page in the editor with this id and saves it at
				// once with a no-op progress monitor; if the editor fails to open, the error is
				// only printed.
				editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "com.welmeren.tds.ecm.designer.bpmneditor");
				editorPart.doSave(new NullProgressMonitor());
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}
}

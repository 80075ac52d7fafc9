/*
 * Imports a process diagram from an XML file picked on disk into the selected project's
 * workflow/diagrams folder, together with a chosen server name. The constructor resolves the
 * project and folder from the selection. createControl builds a three-column form: a server combo,
 * a read-only file path with a browse button, and an editable process name prefilled from the file
 * name. isPageComplete judges readiness from the file and name alone. importProcess reads the file
 * through CreateDiagramFromFile and rethrows any error that operation recorded.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.ProcessDefinitionDto;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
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

/**
 * Pagina principal da importacao de processos.
 */
public class ImportProcessFromXMLWizardPage extends AbstractImportProcessWizardPage {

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

	protected ImportProcessFromXMLWizardPage(ISelection fselection) {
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
					// getFolder gives a handle whether or not the folder exists yet; only a
					// missing project or selection leaves it null and sets the error.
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

		// Three columns: label, field, and a trailing cell that holds the browse button in the
		// file row.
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
				// setPageComplete also makes the container refresh its buttons, which then consult
				// the overridden isPageComplete, so a server choice alone does not complete the
				// page.
				ImportProcessFromXMLWizardPage.this.setPageComplete(true);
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
		fileLabel.setText(Messages.ARQUIVO_XML);

		filePathText = new Text(container, SWT.BORDER);
		filePathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Not editable, so the path only comes from the file dialog.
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
				dlg.setFilterExtensions(new String[] { "*.xml" });
				dlg.setText(Messages.ImportProcessFromXMLWizardPage_2);

				String path = dlg.open();
				// A cancelled dialog returns null and leaves both fields unchanged.
				if (path == null) {
					return;
				}

				filePathText.setText(path);

				File xmlFile = new File(filePathText.getText());
				// Drops the last four characters, the length of ".xml": "order.xml" becomes
				// "order".
				String diagramName = xmlFile.getName().substring(0, xmlFile.getName().length() - 4);

				diagramNameText.setText(diagramName);
				setPageComplete(true);
			}
		});

		setControl(container);
	}

	/**
	 * Always false, so Next is never enabled from this page.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	@Override
	public boolean isPageComplete() {
		// Complete only when the path names an existing regular file and the process name is not
		// blank; the value given to setPageComplete is not consulted.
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

		InputStream fis = FileUtils.openInputStream(new File(filePathText.getText()));

		CreateDiagramFromFile createDiagramFromFile = new CreateDiagramFromFile(fis);

		// The diagram name comes from the editable field, so a name the user typed replaces the
		// one taken from the file.
		createDiagramFromFile.createDiagram(diagramNameText.getText(), project, diagramFolder, getSelectedServer());
		// A failed import is kept on the operation, not thrown; the wizard shows it on this page.
		if (createDiagramFromFile.getOperation().getException() != null) {
			throw createDiagramFromFile.getOperation().getException();
		}
	}

	public String getSelectedServer() {
		// Returns an empty string, not null, when no server is chosen; importProcess passes that
		// value on unchanged.
		String selectedServer = "";

		if (serversCombo != null && !serversCombo.getText().trim().isEmpty()) {
			selectedServer = serversCombo.getText();
		}

		return selectedServer;
	}

	public String getSelectedFile() {
		// Null when the field is missing or blank, or its path is not an existing regular file,
		// such as a deleted file or a directory.
		String selectedFile = null;

		if (filePathText != null
				&& !filePathText.getText().trim().isEmpty()
				&& new File(filePathText.getText()).isFile()) {
			selectedFile = filePathText.getText();
		}

		return selectedFile;
	}
}

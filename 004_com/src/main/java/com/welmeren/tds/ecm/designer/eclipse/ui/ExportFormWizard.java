/*
 * Runs the form export wizard. The wizard works on a form folder directly under the project's
 * forms/ directory. init resolves the selected resource to that folder and collects its form
 * files. addPages fills the main page from a cached server record, or from the folder name if
 * there is no record. It then adds the events page only when the folder has events, followed by
 * the related-datasets page. getNextPage and canFinish repeat the same events check to route
 * navigation, and performFinish confirms the password, exports and refreshes forms/.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ExportFormWizard extends Wizard implements INewWizard, IExportFormWizard {
	private ExportFormWizardPage page = new ExportFormWizardPage();
	private ExportFormWizardPageRelatedDatasets pageRelatedDatasets = new ExportFormWizardPageRelatedDatasets();
	private ExportFormWizardPageEvents pageEvents = new ExportFormWizardPageEvents();
	private String formName;
	/**
	 * Form files collected from the resolved form folder; null when init could not resolve one,
	 * which makes addPages add no pages.
	 */
	private ArrayList<File> files;
	private IProject project;
	/**
	 * Folder directly below forms/ that holds the selection; the events page lists its events
	 * through getFormFolder.
	 */
	private IFolder formFolder;
	private boolean newProcess;
	private boolean overWriteActivities;
	private boolean release;

	public ExportFormWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportFormWizard_Title);
	}

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public boolean isNewProcess() {
		return newProcess;
	}

	public void setNewProcess(boolean newProcess) {
		this.newProcess = newProcess;
	}

	public boolean isOverWriteActivities() {
		return overWriteActivities;
	}

	public void setOverWriteActivities(boolean overWriteActivities) {
		this.overWriteActivities = overWriteActivities;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * 
	 * @return arquivo de formulário a ser exportado
	 */
	@Override
	public File getFormFile() {
		return page.getFormFile();
	}


	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		boolean isValid = false;

		try {
			files = null;
			if (selection instanceof TreeSelection) {
				TreeSelection tree = (TreeSelection) selection;

				project = FolderUtils.getProject(tree);

				final IFolder keyFolder = project.getFolder("forms/"); //$NON-NLS-1$

				File file = FolderUtils.getFile(tree);
				String fileName = null;

				// A selected file becomes the principal file and the walk starts from its folder;
				// a selected folder starts the walk itself.
				if (!file.isDirectory()) {
					fileName = file.getName();
					file = file.getParentFile();
				}

				// Climbs until the parent is forms/. For example, forms/order/sub/a.xml stops at
				// forms/order, so formFolder is the top-level form folder whatever depth was
				// selected.
				while (file != null && file.exists()) {
					if (file.getParentFile().equals(keyFolder.getLocation().toFile())) {
						formFolder = keyFolder.getFolder(file.getName());
						isValid = checkFolder(file);
						break;
					} else {
						file = file.getParentFile();
					}
				}

				if (!isValid) {
					files = null;
					return;
				}

				page.setPrincipalFileName(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while resolving the selection ends in an error dialog.
			MessageDialog.openError(workbench.getDisplay().getActiveShell(),
					Messages.INVALID_FILE_OR_FOLDER_TITLE,
					Messages.INVALID_FILE_OR_FOLDER);
		}
	}

	private boolean checkFolder(File f) {
		files = new ArrayList<>();

		for (File subFile : f.listFiles()) {
			if (subFile.isFile()) {
				// A file is kept when its name ends with any form extension, unless the name
				// contains _ecmmobile.
				for (final String ext : WelmerenBpmnDiagramConstants.FORM_EXTENSIONS) {
					if (subFile.getName().endsWith(ext)
							&& !subFile.getName().contains("_ecmmobile")) { //$NON-NLS-1$
						files.add(subFile);
					}
				}
			}

		}

		if (!files.isEmpty()) {
			return true;
		}

		// A folder without form files reports the error on the main page and in a dialog; init
		// then resets files to null.
		page.setErrorMessage(Messages.ExportFormWizard_NoFormError);
		MessageDialog.openError(Display.getCurrent().getActiveShell(),
				Messages.ERRO, Messages.ExportFormWizard_NoFormError);
		return false;
	}

	@Override
	public void addPages() {
		try {
			// Returning here leaves the wizard without pages, because init found no valid form
			// folder.
			if (files == null) {
				return;
			}
			if (files.isEmpty()) {
				if (!page.getErrorMessage().isEmpty()) {
					return;
				}
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						Messages.ERRO, Messages.SELECIONE_UMA_FORMULARIO);
				return;
			}
			File file = files.get(0);
			// The server record is looked up by the folder name of the first collected file;
			// without one the page only receives that name.
			FormularioServerDto dto = WSFileCache.getInstance().getFormularioDto(project,
					file.getParentFile().getName());
			if (dto != null) {
				page.setDto(dto);
			} else {
				page.setFormName(file.getParentFile().getName());
			}
			page.setFormFiles(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached even when the setup above threw, because the catch only logs.
		addPage(page);
		// The events page is added only when the form folder has events. The next-page flag ends
		// true either way, because the related-datasets page always follows.
		if (pageEvents.hasValues(getFormFolder())) {
			addPage(pageEvents);
			this.page.setHasNextPage(true);
		} else {
			this.page.setHasNextPage(false);
		}
		addPage(pageRelatedDatasets);
		this.page.setHasNextPage(true);
	}

	@Override
	public boolean canFinish() {
		// Without events, a complete main page is enough. With events, the main page must also be
		// complete and either able to flip forward or already past its Next step.
		if (!pageEvents.hasValues(getFormFolder())) {
			return page.isPageComplete();
		} else if (page.isPageComplete()
				&& (page.canFlipToNextPage() || page.getNextPageClicked())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// The parameter shadows the field, so this.page is the main page and page is the page
		// being left.
		if (page.equals(this.page)) {
			if (pageEvents.hasValues(getFormFolder())) {
				return pageEvents;
			} else {
				// The datasets table is filled just before it is shown, from the server and
				// document chosen on the main page; without a server it is shown as it stands.
				WelreliaServer server = this.page.getEcmServer();
				if (server != null) {
					pageRelatedDatasets.setCardIndexDocumentDto(this.page.getSelectedDocumentDto());
					pageRelatedDatasets.setServer(server);
					pageRelatedDatasets.fillTable();
				}
				return pageRelatedDatasets;
			}
		} else if (page.equals(pageEvents)) {
			WelreliaServer server = this.page.getEcmServer();
			if (server != null) {
				pageRelatedDatasets.setCardIndexDocumentDto(this.page.getSelectedDocumentDto());
				pageRelatedDatasets.setServer(server);
				pageRelatedDatasets.fillTable();
			}
			return pageRelatedDatasets;
		} else {
			return super.getNextPage(page);
		}
	}

	@Override
	public boolean performFinish() {
		if (page != null) {
			try {
				// Export runs only after the server password is confirmed; a wrong password keeps
				// the wizard open.
				if (!ConfirmPasswordDialog.getInstance(getShell(),
						page.getEcmServer()).isPasswordCorrect()) {
					return false;
				}
				// A non-null export result counts as success.
				boolean result = (ExportForm.export(page.getEcmServer(), project,
						getFormFile(), page, pageEvents, pageRelatedDatasets) != null);

				final IFolder keyFolder = project.getFolder("forms/"); //$NON-NLS-1$
				// Reloads forms/ and everything below it from disk so the workspace reflects the
				// state after export.
				keyFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				// The message is set on all three pages so it shows whichever page is current.
				page.setErrorMessage(e.getMessage());
				pageRelatedDatasets.setErrorMessage(e.getMessage());
				pageEvents.setErrorMessage(e.getMessage());
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean performCancel() {
		// Cancelling clears the form name, so getFormName returns null afterwards.
		setFormName(null);
		return super.performCancel();
	}

	@Override
	public IFolder getFormFolder() {
		return formFolder;
	}

}

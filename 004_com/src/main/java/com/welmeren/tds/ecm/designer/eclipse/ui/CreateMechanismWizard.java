/*
 * Creates a mechanism script under mechanisms/ in the selected project and opens it in the
 * JavaScript editor. init keeps the selection and addPages builds the page from it. canFinish
 * enables Finish only while the page holds a non-blank id, and performFinish writes a fixed
 * resolve function template to <id>.js. An id whose file already exists is refused with a message
 * on the page instead of being overwritten.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Wizard for create a new mechanism
 */
public class CreateMechanismWizard extends BasicNewResourceWizard {

	private CreateMechanismWizardPage page;

	private ISelection selection;

	public CreateMechanismWizard() {
	}

	@Override
	public void addPages() {
		page = new CreateMechanismWizardPage(selection);
		addPage(page);

	}

	@Override
	public boolean canFinish() {

		// Dereferences the page, so addPages must have run before Finish is evaluated.
		String mecanismId = this.page.getMecanismId().getText();

		// Whitespace-only text such as "   " disables Finish, but the id itself is never trimmed,
		// so " abc" still yields the file " abc.js".
		if ((mecanismId == null) || (mecanismId.trim().isEmpty())) {
			return false;
		}

		return true;
	}

	@Override
	public boolean performFinish() {
		String mecanismId = page.getMecanismId().getText();
		IProject project = FolderUtils.getProject(selection);
		if ((project != null) && project.isAccessible()) {
			IFolder mecanismFolder = project.getFolder("mechanisms/");

			// exists() asks the workspace, and the folder is then made on disk with mkdir, which
			// needs the project folder to exist already.
			if (!mecanismFolder.exists()) {
				mecanismFolder.getLocation().toFile().mkdir();
			}
			File file = new File(mecanismFolder.getLocation() + "/" + mecanismId + ".js"); //$NON-NLS-1$

			System.out.println("file " + file.getAbsolutePath()); //$NON-NLS-1$

			// The name is taken before writing because the editor input is resolved from it after
			// the refresh.
			String fileName = file.getName();
			try {
				if (!file.exists()) {
					FileWriter writer = new FileWriter(file);
					// The template is a resolve(process, colleague) function that returns a
					// java.util.ArrayList filled with three placeholder strings.
					writer.write("function resolve(process,colleague){"); //$NON-NLS-1$
					writer.write("\n\n\tvar userList = new java.util.ArrayList();"); //$NON-NLS-1$
					writer.write("\n\n\tuserList.add('matricula_1');");//$NON-NLS-1$
					writer.write("\n\tuserList.add('matricula_2');");//$NON-NLS-1$
					writer.write("\n\tuserList.add('matricula_3');");//$NON-NLS-1$
					writer.write("\n\n\treturn userList;\n\n}"); //$NON-NLS-1$
					writer.flush();
					writer.close();
				} else {
					// The message is shown on the page and false is returned, so the user can pick
					// another id with the wizard still open.
					page.setErrorMessage(Messages.CreateMechanismWizard_DuplicateMechanismError);
					return false;
				}
			} catch (IOException e1) {
				// The IOException is printed and reported, and the wizard stays open.
				e1.printStackTrace();
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), e1.getLocalizedMessage(), e1);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			try {
				// The refresh lets the workspace see the file written through java.io before
				// mecanismFolder.getFile is used; a failure is only printed.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			FileEditorInput editorInput = new FileEditorInput(mecanismFolder.getFile(fileName));

			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput, "org.eclipse.wst.jsdt.ui.CompilationUnitEditor"); //$NON-NLS-1$
			} catch (PartInitException e) {
				String error = Messages.CreateScriptWizard_CannotOpenDiagramMessage;
				IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
				ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
				return false;
			}

			return true;
		}

		// Reached when the selection resolves to no project or a closed one.
		String error = Messages.CreateScriptWizard_NoOpenProjectMessage;
		IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error);
		ErrorDialog.openError(getShell(), Messages.NENHUM_PROJETO_ENCONTRADO, null, status);
		return false;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}
}

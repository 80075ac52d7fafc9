/*
 * Runs an import or conversion command inside a transactional editing domain, saves the resource
 * the command creates, optionally opens it in an editor, and then repeats the same steps for each
 * subprocess id the command reports. Subclasses supply the command, the XML source, the editor id
 * and whether to open the result. The domain and command from the first call are kept for the
 * getters, while openEditor holds the last editor opened. isToContinue ends true only after the
 * outermost call reaches its end.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.HashSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public abstract class CreateDiagramFromXML {

	/**
	 * Set only by the first (outermost) createDiagram call; recursive subprocess calls leave it
	 * unchanged.
	 */
	private TransactionalEditingDomain editingDomain;
	private AbstractElementsRecordingCommand operation;
	/**
	 * Overwritten by each successful open, so after subprocess recursion it holds the last editor
	 * opened, not the top-level one.
	 */
	private IEditorPart openEditor;
	/**
	 * False while a run is in progress or after it returned early. A nested call may reset it, but
	 * the outer call sets it true again when it finishes.
	 */
	private boolean isToContinue;

	public void createDiagram(String processName, IProject project, final IContainer targetFolder, String server)
			throws Exception {
		createDiagram(processName, project, targetFolder, server, true);
		// A full-depth refresh runs once after the whole tree, top-level diagram and subprocesses
		// included, has been written.
		project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
	}

	private void createDiagram(String processName, IProject project, final IContainer targetFolder, String server,
			boolean first) throws Exception {
		
		isToContinue = false;
		
		ResourceSet resourceSet = new ResourceSetImpl();

		TransactionalEditingDomain editingDomain = null;
		// Reuses a domain already bound to the fresh resource set if there is one; otherwise
		// creates a new domain around it.
		editingDomain = TransactionUtil.getEditingDomain(resourceSet);
		if (editingDomain == null)
			editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(resourceSet);

		if (this.editingDomain == null) {
			this.editingDomain = editingDomain;
		}

		AbstractElementsRecordingCommand operation = getOperation(editingDomain, processName, targetFolder,
				server, first);

		if (this.operation == null) {
			this.operation = operation;
		}

		// Executing through the command stack runs the recording command inside a write
		// transaction on this domain.
		editingDomain.getCommandStack().execute(operation);

		// A command that declines to continue, or that failed, skips saving, opening, subprocesses
		// and refresh, leaving isToContinue false.
		if (!operation.isToContinue() || operation.getException() != null) {
			return;
		}
	
		if (operation.getCreatedResource() != null) {

			// Saved with default options (null) before any editor opens, so the editor reads the
			// written file.
			operation.getCreatedResource().save(null);

			// The platform path is recomputed from the URI without its fragment. The project
			// switches to the one that actually holds the file, and later subprocess calls receive
			// that project.
			String platformString = operation.getCreatedResource().getURI().toPlatformString(true);
			URI uriTrimmed = operation.getCreatedResource().getURI().trimFragment();

			if (uriTrimmed.isPlatformResource()) {
				platformString = uriTrimmed.toPlatformString(true);
				IResource fileResource = ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);

				if (fileResource != null) {
					project = fileResource.getProject();
				}
			}

			if (isOpenAfterCreated()) {
				// project.getParent() is the workspace root, so the platform path resolves from
				// the root.
				IFile file = project.getParent().getFile(new Path(platformString));
				FileEditorInput input = new FileEditorInput(file);

				try {
					openEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.openEditor(input, getEditorId());
				} catch (PartInitException e) {
					String error = Messages.CreateDiagramFromXML_CannotOpenDiagramMessage;
					IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
					ErrorDialog.openError(Display.getCurrent().getActiveShell(),
							Messages.OCORREU_UM_ERRO, null, status);
				}
			}

			HashSet<String> listOfSubProcess = operation.getListOfSubProcess();

			if (listOfSubProcess != null) {
				for (String idSubProcess : listOfSubProcess) {
					try {
						// Each subprocess runs through the same steps with first=false. A failure
						// is reported in a dialog and the loop moves on to the remaining ids.
						createDiagram(idSubProcess, project, targetFolder, server, false);
					} catch (Exception e) {
						Status status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), e.getMessage(), e);
						ErrorDialog.openError(
								Display.getCurrent().getActiveShell(),
								Messages.OCORREU_UM_ERRO,
								Messages.CreateDiagramFromXML_ImportErrorMessage + idSubProcess + ".\n" + "\n" //$NON-NLS-1$ 
										+ e.getMessage(),
								status);
						e.printStackTrace();
					}
				}
			}

		}

		// A shallow refresh of the project runs after each diagram, including each subprocess.
		project.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		
		isToContinue = true;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public AbstractElementsRecordingCommand getOperation() {
		return operation;
	}

	public IEditorPart getOpenEditor() {
		return openEditor;
	}

	/**
	 * Hooks that subclasses implement: the XML for a process name, whether to open the saved file,
	 * the command to run, and the editor id used to open it.
	 */
	public abstract String getProcessXML(String processName) throws Exception;

	public abstract boolean isOpenAfterCreated() throws Exception;

	protected abstract AbstractElementsRecordingCommand getOperation(TransactionalEditingDomain editingDomain,
			String processName, final IContainer targetFolder, String server, boolean first) throws Exception;

	protected abstract String getEditorId();

	public boolean isToContinue() {
		return isToContinue;
	}
	
}

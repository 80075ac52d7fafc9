/*
 * A wizard that exports one selected .process diagram to XPDL. performFinish checks the selection,
 * loads the diagram, and runs ExportMarshallerRunnable under a busy cursor. If the page's checkbox
 * is set, it then opens xpdl/<name>.xpdl from the project in the XML editor. It reports success or
 * shows an error; returning false keeps the wizard open.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.WELMERENPlugin;
import com.welmeren.tds.ecm.designer.eclipse.util.ProjectUtils;
import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class XPDLExportWizard extends BasicNewResourceWizard {

	/**
	 * The page title message also serves as the page name, which performFinish uses as the key to
	 * find the page again.
	 */
	private static final String PAGE_NAME_DIAGRAM_NAME = Messages.XPDLExportWizard_Title;

	private XPDLExportWizardPage namePage;

	public XPDLExportWizard() {
		super();
	}

	@Override
	public void addPages() {
		super.addPages();
		addPage(new XPDLExportWizardPage(PAGE_NAME_DIAGRAM_NAME));
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
	}

	public boolean performFinish() {
		// The cast relies on addPages having added an XPDLExportWizardPage under this name.
		namePage = (XPDLExportWizardPage) getPage(PAGE_NAME_DIAGRAM_NAME);

		// Exports only when exactly one .process file is selected; any other selection shows an
		// error and keeps the wizard open.
		if ((getSelection() != null) && (getSelection().size() == 1)) {
			final Object selection = getSelection().getFirstElement();
			if (selection instanceof IFile) {
				// substring(1) yields "process", which is compared with the extension returned
				// without its dot; the check is case-sensitive, so "x.PROCESS" is rejected.
				if (".process".substring(1).equals(((IFile) selection).getFileExtension())) { //$NON-NLS-1$
					try {
						IFile diagramFile = (IFile) selection;

						IEditorPart editorPart = ProjectUtils.findEditorPart(diagramFile);
						//Get EObject from selected file
						ResourceSetImpl rSet = new ResourceSetImpl();
						// A fresh resource set loads the diagram from the file, separately from
						// any model held by an open editor.
						Diagram diagram = GraphitiUiInternal.getEmfService().getDiagramFromFile(diagramFile, rSet);

						IProgressService progressService = PlatformUI.getWorkbench().getProgressService();

						ExportMarshallerRunnable runnable = new ExportMarshallerRunnable(editorPart,
										diagram, "Formato XPDL", null);
						// Blocks until the export finishes; any exception it throws is handled by
						// the catch below.
						progressService.busyCursorWhile(runnable);

						if (namePage.isOpenFile()) {

							IProject project = diagramFile.getProject();
							IFolder folder = project.getFolder("xpdl/");
							// Every occurrence is replaced, so "order.process" becomes
							// "order.xpdl" and "a.process.process" becomes "a.xpdl.xpdl".
							String xpdlFileName = diagramFile.getName().replace(
									".process", ".xpdl");
							IFile xpdlFile = folder.getFile(xpdlFileName);

							// A missing output file is skipped without notice, and the success
							// message is still shown.
							if (xpdlFile != null && xpdlFile.exists()) {
								FileEditorInput editorInput = new FileEditorInput(xpdlFile);
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput,
												"org.eclipse.wst.xml.ui.internal.tabletree.XMLMultiPageEditorPart");
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						String error = e.getMessage();
						IStatus status = new Status(IStatus.ERROR, WELMERENPlugin.getID(), error, e);
						// Any failure during loading, export or opening shows its message;
						// returning false keeps the wizard open.
						ErrorDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, null, status);
						return false;
					}

					MessageDialog.openInformation(getShell(), Messages.XPDLExportWizardPage_Title,
							Messages.XPDLExportWizardPage_Success);

					return true;
				}
			}
		}

		// Reached when there is no selection, several items, a non-file, or a file with another
		// extension.
		MessageDialog.openError(getShell(), Messages.OCORREU_UM_ERRO, Messages.ExportProcessWizardBPMPage_NoProcessSelected);
		return false;
	}

}

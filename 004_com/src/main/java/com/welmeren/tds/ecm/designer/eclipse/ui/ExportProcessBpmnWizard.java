/*
 * Drives the export of a BPMN diagram through two pages: ExportProcessWizardBPMPage first, then
 * ExportProcessBpmnToEcmWizardPage, which picks the ECM target process. init reads the server id
 * and project from the workbench selection and saves the diagram. addPages creates both pages and
 * passes them the server. The second page is reachable only when automation is chosen and the
 * diagram validates. performFinish records the chosen ECM process id and calls export.doExport
 * with the wizard itself, so the exporter reads the choices back through this class's getters.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.DiagramProblem;
import com.welmeren.tds.ecm.designer.eclipse.WelmerenBpmnProcessValidation;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.util.ArrayList;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.IProject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class ExportProcessBpmnWizard extends Wizard implements INewWizard {

	private ExportProcessWizardBPMPage processPage;
	private ExportProcessBpmnToEcmWizardPage processEcmPage;
	private IStructuredSelection selection;

	private WelreliaServer ecmServer;
	private IProject project;
	private String serverId;
	private String path;
	/**
	 * Supplies the diagram, its process definition and the actual export; the wizard only gathers
	 * choices for it.
	 */
	private AbstractExportBpm export;
	private String processId;
	private String processEcmId;
	private boolean isNewProcess;
	private boolean isNewEcmProcess;
	private boolean isAutomatizeProcess;

	public ExportProcessBpmnWizard(final AbstractExportBpm export) {
		this.export = export;
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportProcessBPMWizard_Title);
	}

	public void setServerId(final String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return this.serverId;
	}

	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		this.selection = selection;
		try {
			// A failure is shown in an error dialog and does not stop the wizard, so serverId or
			// project may stay null.
			this.serverId = ProcessUtil.getServerId(selection);
			this.project = FolderUtils.getProject(selection);
			export.save();
		} catch (Exception e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ERRO, e.getMessage());
			e.printStackTrace();
		}
	}

	public File getFile() {
		if (selection != null) {
			Object firstElement = selection.getFirstElement();
			// Side effect: a selected file also replaces the stored project with that file's
			// project.
			if (firstElement instanceof File) {
				setProject(((File) firstElement).getProject());
				return (File) firstElement;
			}
		}
		return null;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(final IProject project) {
		this.project = project;
	}

	@Override
	public void addPages() {
		processPage = new ExportProcessWizardBPMPage(selection);
		processEcmPage = new ExportProcessBpmnToEcmWizardPage(this, export.getProcessDefinition());

		// A server id from the selection takes precedence over a server object set earlier through
		// setECMserver.
		if (this.serverId != null) {
			processPage.setEcmServer(serverId);
			processEcmPage.setEcmServer(serverId);
		} else {
			processPage.setEcmServer(ecmServer);
			processEcmPage.setEcmServer(ecmServer);
		}
		// Only the first page receives the preset processId; the second page gets it later in
		// getNextPage.
		processPage.setProcessId(processId);

		addPage(processPage);
		addPage(processEcmPage);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage nextPage = super.getNextPage(page);
		if (page == processPage) {
			// Returning null removes the second page from navigation unless automation is on and
			// the diagram has no problems. When it is shown, the first page's process id becomes
			// the second page's fallback for later list loads and for new-name suggestions.
			if (processPage.isAutomatizeProcess() && isValidDiagram()) {
				processEcmPage.setProcessId(processPage.getProcessId());
			} else {
				nextPage = null;
			}
		}
		return nextPage;
	}

	@Override
	public boolean canFinish() {
		boolean finishable = processPage.isPageComplete();
		if (!finishable) {
			return finishable;
		}
		// Only the wizard's own validation message is cleared, so errors set by the page itself
		// survive.
		if (Messages.ExportProcessBpmnWizard_0.equals(processPage.getErrorMessage())) {
			processPage.setErrorMessage(null);
		}
		if (processPage.isAutomatizeProcess()) {
			if (!isValidDiagram()) {
				processPage.setErrorMessage(Messages.ExportProcessBpmnWizard_0);
			}
			// In automation mode, finishing requires the ECM page to be current and complete, so
			// Finish stays disabled on the first page.
			if ((getContainer().getCurrentPage() == processEcmPage) && processEcmPage.isPageComplete()) {
				finishable = true;
			} else {
				finishable = false;
			}
		}
		return finishable;
	}

	private boolean isValidDiagram() {
		Diagram diagram = export.getDiagram();
		WelmerenBpmnProcessValidation validator = new WelmerenBpmnProcessValidation(WSFileCache.getInstance(), diagram);
		// Validation runs on every call, including each button update through canFinish.
		ArrayList<DiagramProblem> diagramProblems = validator.validateDiagram(diagram.eResource().getContents());
		return diagramProblems.isEmpty();
	}

	@Override
	public boolean performFinish() {
		if (processPage != null) {
			// The server chosen on the first page is pushed to the ECM page, which reloads its
			// list if the server changed.
			setECMserver(processPage.getEcmServer());
			try {
				processEcmId = processEcmPage.getAutomatizadoId();
				export.doExport(this);
				// Returns true only after doExport completes. An exception shows a dialog and
				// returns false, keeping the wizard open.
				return true;
			} catch (Exception e) {
				MessageDialog.openError(processPage.getShell(), Messages.ERRO_NA_EXPORTACAO, e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean performCancel() {
		// Setting the server to null makes the ECM page reload with no server, leaving its combo
		// empty.
		setECMserver(null);
		processPage.setProcessId(null);
		return super.performCancel();
	}

	public WelreliaServer getECMserver() {
		return this.ecmServer;
	}

	public void setECMserver(final WelreliaServer ecmServer) {
		this.ecmServer = ecmServer;
		// Before addPages there is no page yet: addPages hands it the ecmServer field.
		if (processEcmPage != null) {
			processEcmPage.setEcmServer(ecmServer);
		}
	}

	public boolean isNewProcess() {
		return isNewProcess;
	}

	public void setNewProcess(final boolean isNewProcess) {
		this.isNewProcess = isNewProcess;
	}

	public boolean isNewEcmProcess() {
		return isNewEcmProcess;
	}

	public void setNewEcmProcess(final boolean isNewEcmProcess) {
		this.isNewEcmProcess = isNewEcmProcess;
	}

	public String getProcessId() {
		// Reads the first page's current value rather than the processId field stored by
		// setProcessId.
		return processPage.getProcessId();
	}

	public void setProcessId(final String processId) {
		this.processId = processId;
		if (processPage != null) {
			processPage.setProcessId(processId);
		}
	}

	public String getProcessEcmId() {
		return processEcmId;
	}

	public void setAutomatizeProcess(final boolean isAutomatizeProcess) {
		this.isAutomatizeProcess = isAutomatizeProcess;
	}

	public boolean isAutomatizeProcess() {
		return isAutomatizeProcess;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}
}

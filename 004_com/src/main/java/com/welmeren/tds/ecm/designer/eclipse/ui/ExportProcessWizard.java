/*
 * Runs a JFace wizard that gathers the settings for exporting a process, and its locally stored
 * form if there is one, to a server. init reads the process id, form source, form name (the
 * cardIndex value) and server id from the selection. For a local form, it records which servers
 * the cached form entry lists. addPages must run after init: it builds the process page and, when
 * a form name is known whose source is not "server", a form page, an optional events page and a
 * related-datasets page, in that order. getNextPage and canFinish steer between those pages, and
 * performFinish checks the password, copies the process page's choices into this wizard's fields
 * and runs the export.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.common.bpmn.WelmerenBpmnDiagramConstants;
import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.eclipse.util.WSFileCache;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.FormularioDto;
import com.welmeren.tds.ecm.foundation.ws.FormularioServerDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.util.ArrayList;
import java.util.List;

import net.java.dev.jaxb.array.StringArray;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that exports a process and, when it has a local form, that form too. The export itself is
 * done by the given AbstractExportWelmeren, which reads its settings back from this wizard.
 */
public class ExportProcessWizard extends Wizard implements INewWizard, IExportFormWizard {

    /**
     * Status codes shared with the process page: -1 means there is no local form to export, 0
     * means the chosen server already has the form, and 1 means it does not.
     */
    public static final int FORM_FROM_SERVER = -1;

    public static final int FORM_EXIST_ON_SERVER = 0;

    public static final int FORM_INEXIST_ON_SERVER = 1;

    private ExportProcessWizardPage processPage;

    private ExportFormWizardPage formPage;

    private ExportFormWizardPageRelatedDatasets mobileODPage;

    private ExportFormWizardPageEvents eventsPage;

    private IStructuredSelection selection;

    private WelreliaServer ecmServer;

    private IProject project;

    private IFolder formFolder;

    private String processId;

    private String formName;

    private String formSource;

    private String serverId;

    /**
     * Stays FORM_FROM_SERVER unless init finds a named local form; after that, isFormCanBeExported
     * answers per server from formServers.
     */
    private int formServerStatus = FORM_FROM_SERVER;

    /**
     * Server names taken from the cached form entry in init; a server name found here yields
     * FORM_EXIST_ON_SERVER.
     */
    private List<String> formServers = new ArrayList<String>();

    private boolean newProcess;

    private boolean overWriteActivities;

    private boolean release;

    private final AbstractExportWelmeren export;

    private boolean canFinish;

    /**
     * Filled in performFinish from the related-datasets page's list, and only when that page
     * exists.
     */
    StringArray mobileOfflineDatasets;

    public StringArray getMobileOfflineDatasets() {
        return mobileOfflineDatasets;
    }

    public void setMobileOfflineDatasets(StringArray mobileOfflineDatasets) {
        this.mobileOfflineDatasets = mobileOfflineDatasets;
    }

    /**
     * Only stores the exporter; the pages are built later in addPages, after init has read the
     * selection.
     */
    public ExportProcessWizard(AbstractExportWelmeren export) {
        this.export = export;

        setNeedsProgressMonitor(true);
        setWindowTitle(Messages.ExportProcessWizard_Title);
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

    public boolean isExportForm() {
        // Delegates to the process page, so this getter works only after addPages has created that
        // page.
        return processPage.isExportForm();
    }

    public boolean isOverWriteActivities() {
        return overWriteActivities;
    }

    public void setOverWriteActivities(boolean overWriteActivities) {
        this.overWriteActivities = overWriteActivities;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getFormName() {
        return formName;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public WelreliaServer getECMserver() {
        return ecmServer;
    }

    public void setECMserver(WelreliaServer ecmServer) {
        this.ecmServer = ecmServer;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        this.selection = selection;
        try {
            // Values come back in the order of the keys, so index 2 holds the cardIndex value,
            // which serves as the form name.
            String[] values = ProcessUtil.getProcessValues(selection, "id", "formSource", "cardIndex", "serverId");
            String id = values[0];
            setProcessId(id);
            formSource = values[1];
            formName = values[2];
            serverId = values[3];
            project = FolderUtils.getProject(selection);
            // Only a named local form moves formServerStatus away from FORM_FROM_SERVER; any
            // exception outside the inner try ends in the outer catch, which shows its message in
            // an error dialog.
            if (formName != null && formSource.equals("local")) {
                try {
                    // Set before the cache lookup, so if that lookup fails the form counts as
                    // missing on every server.
                    formServerStatus = FORM_INEXIST_ON_SERVER;
                    IFolder folder = getProject().getFolder("forms/").getFolder(formName);
                    // Each entry in the cached DTO carries the name of one server that holds the
                    // form, and those names feed isFormCanBeExported.
                    FormularioServerDto serverDto = WSFileCache.getInstance().getFormularioDto(folder);
                    if (serverDto != null) {
                        for (FormularioDto dto : serverDto.getDtos()) {
                            formServers.add(dto.getServerName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ERRO, e.getMessage());
            e.printStackTrace();
        }
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public File getFile() {
        // Besides returning the selected resource, each call resets the project to that file's
        // project; a first element that is not a File yields null.
        if (selection != null) {
            Object firstElement = selection.getFirstElement();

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

    public void setProject(IProject project) {
        this.project = project;
    }

    @Override
    public void addPages() {
        processPage = new ExportProcessWizardPage(selection, this);
        // The page gets the server id when init found one; otherwise it gets the server object set
        // through setECMserver.
        if (serverId != null) {
            processPage.setEcmServer(serverId);
        } else {
            processPage.setEcmServer(ecmServer);
        }
        processPage.setProcessId(processId);

        // Default for a local form; it is changed below to FORM_EXIST_ON_SERVER, or to
        // FORM_FROM_SERVER when no form pages are built.
        int formCanBeExported = FORM_INEXIST_ON_SERVER;

        // Later code checks formPage or mobileODPage for null to know whether this branch ran.
        if (formName != null && !formName.isEmpty() && !formSource.equals("server")) {
            formPage = new ExportFormWizardPage();
            mobileODPage = new ExportFormWizardPageRelatedDatasets();
            eventsPage = new ExportFormWizardPageEvents();
            formPage.setServerEnable(false);

            if (serverId != null) {
                formPage.setEcmServerId(serverId);
            } else if (ecmServer != null) {
                formPage.setEcmServerId(ecmServer.getName());
            }

            try {
                formFolder = getProject().getFolder("forms/").getFolder(formName);

                FormularioServerDto serverDto = WSFileCache.getInstance().getFormularioDto(formFolder);
                formPage.setDto(serverDto);

                FormularioDto formularioDto = null;
                if (serverDto != null) {
                    // Looks up the entry for the selection's server id; when none matches, the
                    // base entry is used instead and the page is given the folder name.
                    formularioDto = serverDto.getDto(serverId);
                }
                if (formularioDto == null && serverDto != null) {
                    formularioDto = serverDto.getDtoBase();
                    formPage.setFormName(formName);
                } else {
                    // This branch runs both when an entry for serverId is found and when the cache
                    // has no DTO at all, and both cases mark the form as existing on the server.
                    formCanBeExported = FORM_EXIST_ON_SERVER;
                }
                if (formularioDto != null) {
                    // From here on, the wizard's form name is the entry's document description, so
                    // the prefix test on file names below compares against that description.
                    setFormName(formularioDto.getDocumentDescription());
                    if (serverId != null) {
                        formPage.setEcmServerId(serverId);
                    } else if (ecmServer != null) {
                        formPage.setEcmServerId(ecmServer.getName());
                    }
                } else {
                    formPage.setFormName(formName);
                }
                java.io.File formDir = new java.io.File(formFolder.getLocation().toString());
                ArrayList<java.io.File> files = new ArrayList<java.io.File>();
                // Form files named after the form come first in the list
                for (java.io.File subFile : formDir.listFiles() != null ? formDir.listFiles() : new java.io.File[0]) {
                    // Files whose name contains "_ecmmobile" are left out, and only names ending
                    // in one of the form extensions are kept.
                    if (subFile.isFile() && !subFile.getName().contains("_ecmmobile")) {
                        for (String ext : WelmerenBpmnDiagramConstants.FORM_EXTENSIONS) {
                            if (subFile.getName().endsWith(ext)) {
                                if (subFile.getName().startsWith(formName)) {
                                    // Inserting at index 0 puts the most recently found matching
                                    // file first: if A is found and then B, the list ends up as
                                    // [B, A, others].
                                    files.add(0, subFile);
                                } else {
                                    files.add(subFile);
                                }
                            }
                        }

                    }
                }

                // Runs whenever the user picks another server on the process page, keeping the
                // form page's server and the export status in step with that choice.
                processPage.addServerBoxSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {

                        formPage.setEcmServerId(processPage.getEcmServer().getName());
                        if (formSource.equals("server") && formName != null) {
                            try {
                                // A server-sourced form name is read as a numeric document id; a
                                // name that does not parse is ignored and no document is
                                // preselected.
                                formPage.setSelectedDocument(Integer.parseInt(formName));
                            } catch (Exception e2) {
                            }
                        }
                        processPage.setFormCanBeExported(isFormCanBeExported(processPage.getEcmServer().getName()));
                    }

                });

                formPage.setFormFiles(files);
            } catch (Exception e) {
                // An exception above is only printed, which leaves the form page without files
                // and, if it happened before the listener was added, without the server listener.
                e.printStackTrace();
            }
        } else {
            formCanBeExported = FORM_FROM_SERVER;
        }
        // Set before the page is added, so the first state reflects the server from init; the
        // listener updates it afterwards.
        processPage.setFormCanBeExported(formCanBeExported);
        addPage(processPage);
        if (formPage != null) {
            this.addPage(formPage);

            // The events page is added only when the form folder has event values, while the
            // related-datasets page always follows.
            if (eventsPage.hasValues(getFormFolder())) {
                formPage.setHasNextPage(true);
                this.addPage(eventsPage);
            }
            formPage.setHasNextPage(true);
            this.addPage(mobileODPage);
        }
    }

    @Override
    public java.io.File getFormFile() {
        return getFormPage().getFormFile();
    }

    public int isFormCanBeExported(String serverId) {
        if (formServerStatus == FORM_FROM_SERVER) {
            return FORM_FROM_SERVER;
        } else if (formServers.contains(serverId)) {
            return FORM_EXIST_ON_SERVER;
        } else {
            return FORM_INEXIST_ON_SERVER;
        }
    }

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        // JFace returns the page added after the given one, so the default order is process, form,
        // events (if added), related datasets.
        IWizardPage nextPage = super.getNextPage(page);

        if (page.equals(processPage)) {
            // When the form is being exported, the next page is the form page; otherwise the form
            // page is skipped.
            if (processPage.isExportForm()) {
                return nextPage;
            } else if (eventsPage == null || eventsPage.getWizard() == this) {
                return eventsPage;
            } else {
                // An events page that was never added is skipped by taking the page after the form
                // page, which is the related-datasets page.
                nextPage = super.getNextPage(formPage);
            }
        }

        // The datasets table is filled just before that page shows, from the current server and
        // the document chosen on the form page; with no server selected it is left as it was.
        if (nextPage != null && nextPage.equals(mobileODPage)) {
            WelreliaServer server = processPage.getEcmServer();
            if (server != null) {
                mobileODPage.setCardIndexDocumentDto(formPage.getSelectedDocumentDto());
                mobileODPage.setServer(server);
                mobileODPage.fillTable();
            }
        }

        return nextPage;
    }

    @Override
    public boolean performFinish() {

        if (processPage != null) {

            // A wrong password returns false, which keeps the wizard open without exporting.
            if (!ConfirmPasswordDialog.getInstance(getShell(), processPage.getEcmServer()).isPasswordCorrect()) {
                return false;
            }

            // These copies must come before doExport, because the exporter reads them through this
            // wizard's getters and not from the pages.
            setECMserver(processPage.getEcmServer());

            setOverWriteActivities(processPage.isOverWriteActivities());

            setNewProcess(processPage.isNewProcess());

            setProcessId(processPage.getProcessId());

            setRelease(processPage.isRelease());

            if (mobileODPage != null) {
                // Server and document are set again here because the datasets page may never have
                // been shown before its list is read.
                mobileODPage.setServer(processPage.getEcmServer());
                mobileODPage.setCardIndexDocumentDto(formPage.getSelectedDocumentDto());
                setMobileOfflineDatasets(mobileODPage.getList());
            }
            try {
                export.doExport(this);

                if (getFile() != null) {
                    // After the export, the selected diagram file is refreshed from disk and the
                    // exporter's diagram is saved into it.
                    getFile().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());

                    export.saveDiagram(getFile(), export.getDiagram());
                }

                return true;
            } catch (Exception e) {
                // A failed export shows its message and returns false, so the wizard stays open.
                MessageDialog.openError(getShell(), Messages.ERRO_NA_EXPORTACAO, e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean performCancel() {
        // Cleared so that anyone reading getECMserver or getProcessId after a cancel gets null.
        setECMserver(null);
        setProcessId(null);
        return super.performCancel();
    }

    public ExportFormWizardPage getFormPage() {
        return formPage;
    }

    public ExportFormWizardPageRelatedDatasets getmobileODPage() {
        return mobileODPage;
    }

    public ExportFormWizardPageEvents getEventPage() {
        return eventsPage;
    }

    @Override
    public boolean canFinish() {
        // The form side counts as ready only when both form pages exist and the form page can move
        // on.
        boolean formPageCompleted = formPage != null && mobileODPage != null;
        if (formPageCompleted) {
            formPageCompleted = formPage.canFlipToNextPage();
        }
        // b holds only when the canFinish flag is set, the process page is complete and, if the
        // form is exported, the form side is ready.
        boolean b = canFinish && processPage.isPageComplete() && (!processPage.isExportForm() || formPageCompleted);

        // When the chosen server lacks the form, the form side must be ready even if the form is
        // not exported: a complete process page with the form not exported and the form page not
        // ready gives b true, but the result is false.
        if (processPage.getEcmServer() != null && isFormCanBeExported(processPage.getEcmServer().getName()) == FORM_INEXIST_ON_SERVER) {
            if (b && formPageCompleted) {
                return true;
            } else {
                return false;
            }
        }

        if (processPage.getEcmServer() != null) {
            // On the process page, finishing is refused while form export is chosen, so the user
            // has to go through the form page.
            if (getContainer().getCurrentPage() == processPage) {
                if (processPage.isExportForm()) {
                    return false;
                }
                if (!processPage.isProcessSelected() || !canFinish) {
                    return false;
                }
            } else if (getContainer().getCurrentPage() == formPage) {
                // On the form page, only that page's own completeness counts.
                return formPage.isPageComplete();
            }

            // Any other page falls back to the process page's validation.
            return processPage.validate();
        }

        // With no server selected, the wizard cannot finish.
        return false;
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    @Override
    public IFolder getFormFolder() {
        // Prefers the folder resolved in addPages; otherwise it builds forms/<formName> from the
        // project, which needs both project and formName to be set.
        if (formFolder != null) {
            return formFolder;
        }
        return getProject().getFolder("forms/").getFolder(formName);
    }
}

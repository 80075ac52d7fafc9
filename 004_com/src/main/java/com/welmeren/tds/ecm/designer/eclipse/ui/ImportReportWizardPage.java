/*
 * Lets the user pick a server and one of its reports. The constructor finds the target project
 * from the first selected workbench element. createControl lists the configured servers, and
 * selecting one calls populateReportsCombo, which locks both combos and loads the report list on a
 * background thread, then posts widget updates back with asyncExec. Selecting a non-empty report
 * completes the page only when a project was found. downloadReport maps the selected index into
 * the reports list shared with that worker thread and delegates to ImportReport.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ImportReportWizardPage extends WizardPage {

	public final static String PAGE_NAME = Messages.IMPORTAR_RELATORIO;

	/**
	 * Replaced in createControl by the configured servers; if that lookup throws, it stays the
	 * empty list created in the constructor.
	 */
	private List<WelreliaServerTreeMap> listECMServers;

	private Combo serversCombo;
	private Combo reportCombo;

	/**
	 * Filled by the worker thread in the same order as the report combo items, so a combo index is
	 * also an index into this list.
	 */
	private ArrayList<DocumentDto> reports;

	public String selectedActivity;
	private IProject project;

	/**
	 * Contructor
	 * 
	 * @param fselection seleção atual no workspace
	 */
	protected ImportReportWizardPage(ISelection fselection) {
		super(com.welmeren.tds.ecm.designer.model.Messages.IMPORTAR_RELATORIO);

		listECMServers = new ArrayList<WelreliaServerTreeMap>();

		this.setTitle(PAGE_NAME);
		this.setDescription(
				Messages.ImportReportWizardPage_Description);

		// Assumes the workbench selection is an IStructuredSelection.
		Object selection = ((IStructuredSelection) fselection).getFirstElement();
		project = FolderUtils.getProject(selection);

		// Without a project the page still opens, but the report listener never marks it complete.
		if (project == null) {
			setErrorMessage(
					Messages.ImportReportWizardPage_NoProjectError);
			return;
		}

	}

	/***
	 * Create method.
	 * 
	 * @param composite parent
	 */
	public void createControl(Composite composite) {
		Composite container = new Composite(composite, SWT.NONE);

		container.setLayout(new GridLayout(2, false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(com.welmeren.tds.ecm.designer.model.Messages.SERVIDOR_WELRELIA);

		serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversCombo.setLayoutData(data);
		try {
			this.listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();

		}
		for (WelreliaServerTreeMap server : this.listECMServers) {
			serversCombo.add(server.getName());
		}

		// Nothing is selected right after the items are added, so the page starts incomplete; the
		// item count picks the message.
		setPageComplete(false);
		// With at least one server the header prompts for a choice; with none it shows an error.
		if (serversCombo.getItemCount() > 0)
		{
			setMessage(Messages.ImportReportWizardPage_NoServerError);
		}
		else
			setErrorMessage(Messages.ImportReportWizardPage_AnyServerError);

		SelectionAdapter serverListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if ((serversCombo.getText() != null) && (!serversCombo.getText().equals(""))) {
					populateReportsCombo(serversCombo.getText());
				}

			}
		};
		serversCombo.addSelectionListener(serverListener);

		Label formLabel = new Label(container, SWT.NONE);
		formLabel.setText(com.welmeren.tds.ecm.designer.model.Messages.RELATORIO);
		reportCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		reportCombo.setEnabled(false);
		reportCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		reportCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The page becomes complete only when a report is chosen and a project exists.
				if (reportCombo.getText().equalsIgnoreCase(""))
					setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.SELECIONE_UM_RELATORIO);
				else if (project != null)
					setPageComplete(true);

			}
		});

		// With exactly one server it is selected and its reports load at once; the listener
		// ignores the null event.
		if (listECMServers.size() == 1) {
			serversCombo.select(0);
			serverListener.widgetSelected(null);
		}


		setControl(container);
	}

	private void populateReportsCombo(String serverName) {
		// Each server change resets completion and locks both combos until loading ends.
		setPageComplete(false);
		serversCombo.setEnabled(false);
		reportCombo.setEnabled(false);

		// A single placeholder item is shown while the list loads.
		String[] items = { Messages.ImportReportWizardPage_LoadingReports };
		reportCombo.setItems(items);
		reportCombo.select(0);
		// Read on the UI thread before the worker starts, because the worker must not touch
		// widgets directly.
		String textServersCombo = serversCombo.getText();

		// loads the reports of the server in the background
		Thread t = new Thread(new SWTRunnable(reportCombo) {
			public void run() {
				try {
					WelreliaServer servidor = getECMServer(textServersCombo);
					WSMethods wsm = new WSMethods(servidor);
					reports = new ArrayList<DocumentDto>(wsm.getRelatoriosFromWS());
					final String[] strings = new String[reports.size()];
					int i = 0;
					for (DocumentDto dto : reports) {
						// Each label is "id - description", the same form ImportReport uses for
						// the folder name.
						strings[i] = dto.getDocumentId() + " - " + dto.getDocumentDescription();
						i++;
					}
					asyncExec(new Runnable() {
						@Override
						public void run() {
							// The page may be closed while loading, so each posted update first
							// checks for disposal.
							if (!reportCombo.isDisposed()) {
								reportCombo.setItems(strings);
								// Leaves no report selected, so the user must pick one before the
								// page can complete.
								reportCombo.setText("");
								// Shows the no-project error again or clears any earlier error.
								setErrorMessage(project == null ? Messages.ImportReportWizardPage_NoProjectError : null);

							}
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					asyncExec(new Runnable() {
						public void run() {
							if (reportCombo.isDisposed()) {
								return;
							}
							showErro(new Exception(
									Messages.ImportReportWizardPage_CannotLoadReportsError + e.getMessage(),
									e.getCause()));
							// On failure the list is emptied, so no stale report stays selectable.
							reportCombo.setItems(new String[] {});
							reportCombo.select(0);
						}
					});
				} finally {
					// Runs whether loading succeeded or failed, so both combos are always unlocked
					// again.
					asyncExec(new Runnable() {

						@Override
						public void run() {
							if (!reportCombo.isDisposed()) {
								reportCombo.setEnabled(true);
							}
							if (!serversCombo.isDisposed()) {
								serversCombo.setEnabled(true);
							}

						}
					});

				}
			}
		});
		t.start();

	}

	public IFile downloadReport() throws Exception {
		// An empty loaded list ends here with an error message.
		if (reports.size() == 0) {
			throw new Exception(
					Messages.ImportReportWizardPage_AnyReportError);
		}
		// The selection index maps directly into reports because both lists were built in the same
		// order.
		DocumentDto dto = reports.get(reportCombo.getSelectionIndex());
		WelreliaServer servidor = getECMServer(serversCombo.getText());
		ImportReport importReport = new ImportReport(dto, servidor, project);
		return importReport.downloadReport();
	}

	/**
	 * Searches the configured servers by display name and returns null when none matches.
	 */
	private WelreliaServer getECMServer(String serverId) {
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		return result;
	}

}

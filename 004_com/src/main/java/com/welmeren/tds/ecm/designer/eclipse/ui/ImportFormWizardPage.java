/*
 * A wizard page that lets the user pick a server, lists that server's forms and downloads the
 * chosen one into the project taken from the current selection. createControl fills the server
 * combo, and choosing a server calls populateFormCombo, which disables both combos and shows a
 * loading item. A background thread then asks WSMethods for the forms, and posts the results, or
 * an error, back to the UI thread with asyncExec before enabling the combos again. The page
 * becomes complete only when a non-empty form entry is chosen. After that, downloadForm maps the
 * combo index back into forms and passes the document id, server and project to ImportForm.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.foundation.ws.DocumentDto;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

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

/**
 * Página do assistente para a seleção do formulário típico.
 *
 */
public class ImportFormWizardPage extends WizardPage {

	public final static String PAGE_NAME = com.welmeren.tds.ecm.designer.model.Messages.IMPORTAR_FORMULARIO;

	/** Servidor Welrelia */
	List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();
	/**
	 * Filled by the background loader in populateFormCombo. Its order matches the items of
	 * formCombo, so a combo index is also an index into this list.
	 */
	List<DocumentDto> forms;

	/**
	 * Server names, in the same order as listECMServers; getECMServer turns a selected name back
	 * into a server.
	 */
	private Combo serversCombo;
	/**
	 * Disabled until a load finishes; holds one "id - description" entry per element of forms.
	 */
	private Combo formCombo;
	public String selectedActivity;
	/**
	 * Resolved from the selection in the constructor; when it is null the error message is set,
	 * but the page is still built.
	 */
	private IProject project;

	/**
	 * Construtor do WizardPage.
	 *
	 * @param fselection
	 */
	protected ImportFormWizardPage(ISelection fselection) {
		super(com.welmeren.tds.ecm.designer.model.Messages.IMPORTAR_FORMULARIO);
		setTitle(com.welmeren.tds.ecm.designer.model.Messages.IMPORTAR_FORMULARIO);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_Description);
		// Only the first selected element is used, and only to find the project.
		Object selection = ((IStructuredSelection) fselection).getFirstElement();
		project = FolderUtils.getProject(selection);
		if (project == null) {
			setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_NoProjectError);
		}
	}

	/**
	 * Cria os componentes gráfico.
	 */
	@Override
	public void createControl(Composite composite) {
		Composite container = new Composite(composite, SWT.NONE);
		// Two columns, so each label and its combo share one row.
		container.setLayout(new GridLayout(2, false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		
		
		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(com.welmeren.tds.ecm.designer.model.Messages.SERVIDOR_WELRELIA);
		serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);       				
		serversCombo.setLayoutData(data);
		// If the lookup throws, listECMServers keeps its initial empty list, so the combo stays
		// empty and the no-server error below is shown.
		try {
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		for(WelreliaServerTreeMap server : listECMServers){
			serversCombo.add(server.getName());				
		}
		
		// The page stays incomplete until the form combo's listener sees a non-empty choice.
		setPageComplete(false);
		if (serversCombo.getItemCount() > 0) {
			setMessage(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_NoServerError);
		} else {
			setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_AnyServerError);
		}
		
		SelectionAdapter serverListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {							
				// Guards against an empty selection so no load starts without a server name.
				if (serversCombo.getText() != null && !serversCombo.getText().equals("")) {					
					populateFormCombo(serversCombo.getText());
				}				
			}			
		};
		
		serversCombo.addSelectionListener(serverListener);		

		Label formLabel = new Label(container, SWT.NONE);
		formLabel.setText(com.welmeren.tds.ecm.designer.model.Messages.FORMULARIO);
		
		formCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		formCombo.setEnabled(false);
		formCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		formCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {				
				// An empty text shows the no-form error; any other text marks the page complete.
				if (formCombo.getText().equalsIgnoreCase("")) {
					setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_NoFormError);
				} else {
					setPageComplete(true);
				}
			}
		});

		setControl(container);		
		// With exactly one server it is chosen automatically, and the load starts at once; the
		// listener ignores its event, so passing null works.
		if (listECMServers.size()==1){
			serversCombo.select(0);
			serverListener.widgetSelected(null);
		}
	}

	private void populateFormCombo(final String serverName) {
		// Both combos are disabled so a second load can't start and the selection can't change
		// while this one runs.
		setPageComplete(false);
		formCombo.setEnabled(false);
		serversCombo.setEnabled(false);
		// A single placeholder item shows that loading is in progress until the thread replaces
		// the items.
		formCombo.setItems(new String[] {com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_LoadingForms });
		formCombo.select(0);
		// The server name is read here on the UI thread, because SWT widgets must not be read from
		// the worker thread.
		final String textServersCombo = serversCombo.getText();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WelreliaServer servidor = getECMServer(textServersCombo);
					WSMethods wsm = new WSMethods(servidor);
					forms = wsm.getListaFichariosFromWS();
					final String[] strings = new String[forms.size()];
					int i = 0;
					for (DocumentDto dto : forms) {
						// For example, id 12 with description "Invoice" becomes "12 - Invoice";
						// entries are built in list order, which keeps combo indexes aligned with
						// forms.
						strings[i] = dto.getDocumentId() + " - " + dto.getDocumentDescription();
						i++;						
					}
					// The wizard may have been closed during the web-service call, so disposal is
					// checked before posting and again inside the runnable.
					if (!formCombo.isDisposed()) {
						formCombo.getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								if (!formCombo.isDisposed()) {
									formCombo.setItems(strings);
									// Clearing the text leaves no form chosen, so the user must
									// pick one, which fires the listener that completes the page.
									formCombo.setText("");
									setErrorMessage(null);
								}
							}
						});
					}
				} catch (final Exception e) {
					if (!formCombo.isDisposed()) {
						formCombo.getDisplay().asyncExec(new Runnable() {

							@Override
							public void run() {
								if (!formCombo.isDisposed()) {
									// The exception's message is appended to the error text, and
									// the list is emptied.
									setErrorMessage(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_LoadingFormsError + e.getMessage());
									formCombo.setItems(new String[] {});
									formCombo.select(0);
								}

							}
						});
					}
				} finally {
					// Runs after both success and failure, so the combos are always enabled again
					// once the load ends.
					if (!formCombo.isDisposed()) {
						formCombo.getDisplay().asyncExec(new Runnable() {

							@Override
							public void run() {
								if (!formCombo.isDisposed()) {
									formCombo.setEnabled(true);
									serversCombo.setEnabled(true);
								}
							}
						});
					}
				}
			}
		}).start();

	}

	/**
	 * Obtém o formulário típico.
	 * 
	 * @return o arquivo do formulário baixado
	 * @throws Exception
	 */
	public IFile downloadForm() throws Exception {
		// Fails with a message when the server returned no forms.
		if (forms.size() == 0) {
			throw new Exception(com.welmeren.tds.ecm.designer.model.Messages.ImportFormWizardPage_AnyFormError);
		}

		// The combo's selection index is used directly as an index into forms.
		Integer documentId = forms.get(formCombo.getSelectionIndex()).getDocumentId();
		WelreliaServer servidor = getECMServer(serversCombo.getText());
		return new ImportForm(documentId, servidor, project).downloadForm();
	}
	
	/**
	 * Linear search by display name; the first matching entry wins, and null is returned when no
	 * name matches.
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

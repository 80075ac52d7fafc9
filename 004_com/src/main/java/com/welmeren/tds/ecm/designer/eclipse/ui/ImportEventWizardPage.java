/*
 * Wizard page where the user picks one configured server and either every global event or a single
 * one, then downloads them through ImportECMEvent into the selected project. createControl builds
 * a server combo, an event combo that starts disabled, and an "all events" checkbox that starts
 * checked. Choosing a server while the checkbox is unchecked, or unchecking it, calls
 * populateEventsCombo, which fetches event IDs from the server by REST and fills the event combo.
 * The page is complete when a server is chosen with the checkbox checked, or when an event is
 * selected. The server combo's display name is the key that getECMServer matches against
 * listECMServers.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.eclipse.util.FolderUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

//Página do assistente de importação de eventos globais.

public class ImportEventWizardPage extends WizardPage {

	public final static String PAGE_NAME = Messages.IMPORTAR_EVENTO;
	
	private GlobalEventRestClient globalEventClient;
	
	private Combo serversCombo;
	private Combo eventCombo;
	private Button allBt;
	/**
	 * Only the checkbox listener writes this, so it stays false while the checkbox is still in its
	 * initial checked state; downloadEvents reads the checkbox directly instead.
	 */
	private boolean allEvents;
	
	/**
	 * Filled in createControl and searched by name in getECMServer; if loading fails it stays
	 * empty.
	 */
	List<WelreliaServerTreeMap> listECMServers = new ArrayList<WelreliaServerTreeMap>();
	
	public String selectedActivity;
	
	private String serverId;
	
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	
	public boolean isAllEvents() {
		return allEvents;
	}
	public void setAllEvents(boolean allEvents) {
		this.allEvents = allEvents;
	}

	private IProject project;

	/**
	 * The selection is cast to IStructuredSelection, so any other selection type throws
	 * ClassCastException; a null project only shows an error and the page is still built.
	 */
	protected ImportEventWizardPage(ISelection fselection) {
		super(Messages.IMPORTAR_EVENTO);
		setTitle(Messages.IMPORTAR_EVENTO);
		setDescription(Messages.ImportFormWizardPage_Description);
		Object selection = ((IStructuredSelection) fselection)
				.getFirstElement();
		project = FolderUtils.getProject(selection);
		if (project == null) {
			setErrorMessage(Messages.ImportFormWizardPage_NoProjectError);
		}
	}

	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		Label serversLabel = new Label(container, SWT.NONE);
		serversLabel.setText(Messages.SERVIDOR_WELRELIA);

		serversCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		serversCombo.setLayoutData(data);
		try {
			// On failure the list keeps its empty value, so the combo has no items and
			// AnyServerError is shown.
			listECMServers = ECMServerUtils.getECMServers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (WelreliaServerTreeMap server : listECMServers) {
			serversCombo.add(server.getName());
		}
		// The page starts incomplete until a server is chosen.
		setPageComplete(false);
		if (serversCombo.getItemCount() > 0) {
			setMessage(Messages.ImportFormWizardPage_NoServerError);
		} else {
			setErrorMessage(Messages.ImportFormWizardPage_AnyServerError);
		}

		SelectionAdapter serverListener = new SelectionAdapter() {
			@Override
			public void widgetSelected (SelectionEvent e){
				setServerId(serversCombo.getText());

				// Events are fetched only when the checkbox is unchecked; with it checked the
				// server choice alone completes the page.
				if ((serversCombo.getText() != null) && (!serversCombo.getText().equals(""))){
					if (!allBt.getSelection()) {
						populateEventsCombo();
					}
				}
				
				if (allBt.getSelection()) {
					setPageComplete(true);
					setErrorMessage(null);
				} else {
					// Without the checkbox, the page is complete only if the event combo is
					// enabled and has a selected event, which is never true while it shows the
					// loading placeholder.
					if (eventCombo.isEnabled() && eventCombo.getText() != null && !eventCombo.getText().equalsIgnoreCase("")) {
						setPageComplete(true);
					} else {
						setPageComplete(false);
					}
				}
				
			}
		};
		
		serversCombo.addSelectionListener(serverListener);
		
		Label eventLabel = new Label(container, SWT.NONE);
		eventLabel.setText(Messages.EVENTO);

		eventCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		eventCombo.setEnabled(false);
		eventCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eventCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// This has no effect while loading, because the combo is disabled then.
				if (eventCombo.getItemCount() > 0){
					setPageComplete(true);
				}
			}
		});
		
		Label allLabel = new Label(container, SWT.NONE);
		allLabel.setText("");
		
		allBt = new Button(container, SWT.CHECK);
		// setSelection does not fire the listener, so the default of "all events" is applied only
		// through the disabled event combo.
		allBt.setSelection(true);
		allBt.setText("Todos os Eventos");
		allBt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (allBt.getSelection()) {
					setAllEvents(true);
					String[] nada = new String[0];
					eventCombo.setItems(nada);
					eventCombo.setEnabled(false);
					eventCombo.setText("");
					
					if ((serversCombo.getText() != null) && (!serversCombo.getText().equals(""))){
						setPageComplete(true);
						setErrorMessage(null);
					} else {
						setPageComplete(false);
					}
				} else {
					setAllEvents(false);
					// If no server is selected, getECMServer returns null and no list comes back,
					// so the combo keeps the loading placeholder, stays disabled, and the page
					// stays incomplete.
					populateEventsCombo();
				}
			}
		});

		setControl(container);

		// With exactly one server it is preselected; the listener ignores its event argument, so
		// null is passed.
		if (listECMServers.size() == 1) {
			serversCombo.select(0);
			serverListener.widgetSelected(null);
		}
	}

	/**
	 * Locks both combos and shows a placeholder, then starts a thread that only posts runnables to
	 * the display thread. The fetch itself runs in the first runnable, so its exceptions are
	 * caught there and shown as the page error. The finally runnable is posted after it and,
	 * because asyncExec keeps order, always runs after it to re-enable the server combo. Each
	 * runnable checks isDisposed because the page may close before it runs.
	 */
	private void populateEventsCombo() {
		eventCombo.setEnabled(false);
		serversCombo.setEnabled(false);
		setPageComplete(false);
		eventCombo.setItems(new String[] { Messages.ImportEventWizardPage_LoadingEvents });
		eventCombo.select(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!eventCombo.isDisposed()) {
						eventCombo.getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (!eventCombo.isDisposed()) {
									List<GlobalEventObj> eventos = null;
									try {
										eventos = getEventListFromServer();
									} catch (Exception e) {
										e.printStackTrace();
										setErrorMessage(e.getMessage());
									}
									if (eventos != null) {
										// Each event becomes its event ID, in list order; for
										// example, three events give three strings.
										String[] strings = new String[eventos
												.size()];
										int i = 0;
										for (GlobalEventObj dto : eventos) {
											strings[i] = dto
													.getGlobalEventPK().getEventId();
											i++;
										}
										eventCombo.setItems(strings);
										eventCombo.setText("");
										// The combo is enabled only if the user has not rechecked
										// "all" meanwhile and the list is non-empty; an empty list
										// leaves it disabled and the page incomplete.
										if (!allBt.getSelection()  &&  strings.length > 0) {
											eventCombo.setEnabled(true);
											eventCombo.select(0);
											setPageComplete(true);
										}
										setErrorMessage(null);
									}
								}
							}
						});
					}
				} catch (final Exception e) {
					if (!eventCombo.isDisposed()) {
						eventCombo.getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (!eventCombo.isDisposed()) {
									setErrorMessage(Messages.ImportEventWizardPage_LoadingEventsError + e.getMessage());
									eventCombo.setItems(new String[] {});
									eventCombo.select(0);
									setPageComplete(false);
								}
							}
						});
					}
				} finally {
					if (!eventCombo.isDisposed()) {
						eventCombo.getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (!eventCombo.isDisposed()) {
									// If "all" was rechecked while loading, the event combo stays
									// disabled.
									if (allBt.getSelection())
										eventCombo.setEnabled(false);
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
	 * Needs a chosen event unless the checkbox is checked; in that case null is passed to
	 * ImportECMEvent as the event ID.
	 */
	public List<GlobalEventObj> downloadEvents() throws Exception {
		
		if (!allBt.getSelection() && (eventCombo.getText().equals("") || eventCombo.getText().equals(null))) {
			throw new Exception(Messages.NO_EVENTS_ERROR);			
		}
		
		WelreliaServer servidor = getECMServer(serversCombo.getText());
		
		if (!allBt.getSelection()) {
			return new ImportECMEvent(eventCombo.getText(), servidor, project).downloadEvents();

		} else {
			return new ImportECMEvent(null, servidor, project).downloadEvents();
		}
	}
	
	/**
	 * Linear search by display name: with duplicate names the first one wins, and null is returned
	 * when none match.
	 */
	private WelreliaServer getECMServer(String serverId){
		WelreliaServer result = null;
		for (WelreliaServerTreeMap server : listECMServers) {
			if (server.getName().equals(serverId)) {
				result = ECMServerUtils.getECMServer(server);
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * A new REST client is built on each call from the server's location and port and kept in the
	 * field; the result is null when the server name is not found.
	 */
	public List<GlobalEventObj> getEventListFromServer () throws Exception {
		List<GlobalEventObj> eventos = null;
		WelreliaServer server = getECMServer(serversCombo.getText());
		if (server != null){
			String host = server.getServerLocation();
			int port = server.getPort();
			globalEventClient = new GlobalEventRestClient(host, port);
   		 	eventos = globalEventClient.getEventList(server.getUser(), server.getPassword());
		}
		return eventos;
	}
}

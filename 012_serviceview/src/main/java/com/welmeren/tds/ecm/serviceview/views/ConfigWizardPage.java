/*
 * A wizard page where the user picks a configured server from a read-only combo. Picking a server
 * loads that server's service names into a second combo, and a text field filters that list.
 * createControl fills the server combo from ECMServerUtils.getECMServers(), then applies the
 * presets in initialize and validates the choice in dialogChanged. Selecting a server calls
 * dialogChanged, which reloads only when the name differs from currentServer. carregaCombo fetches
 * and sorts the names, stores them in allItems and calls filtraItens to show the matching subset.
 * The server matched during a load is kept in server for the wizard to read.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WelreliaServerTreeMap;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;
import com.welmeren.technology.ecmrestclient.service.ServiceObj;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ConfigWizardPage extends WizardPage {
	private Combo serverCombo;

	private Combo serviceCombo;

	private String url;

	/**
	 * Preset server name from setServerName; it is only applied in initialize, so it must be set
	 * before createControl runs.
	 */
	private String initServer;

	private String initService;
	private WelreliaServer server;
	private List<WelreliaServerTreeMap> listECMServers;
	private Text filtro;
	/**
	 * The full, sorted service list from the last successful load; it is null after a failed load.
	 * filtraItens always works from this list, never from the combo's current items.
	 */
	private String[] allItems;

	
	public WelreliaServer getServer() {
		return server;
	}

	public void setServer(WelreliaServer server) {
		this.server = server;
	}

	/**
	 * The last server name a load was attempted for; "" until the first one.
	 */
	private String currentServer="";
	
	public ConfigWizardPage(){
		this(false);
	}
	public ConfigWizardPage(boolean editing){
		super("wizardPage");
		setTitle(Messages.CONSULTA_SERVICO);
		setDescription(Messages.ServiceView_ConfigWizardPage_3);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);
		// Read-only, so its text can only be one of the names added below.
		serverCombo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		serverCombo.setLayoutData(gd);
		
		serverCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setServerName(serverCombo.getText());
				dialogChanged();
			}
		});
		// Empty label that fills the third grid column of the server row.
		label = new Label(container, SWT.NULL);
		
		listECMServers = ECMServerUtils.getECMServers();
		for(WelreliaServerTreeMap map : listECMServers){
			this.serverCombo.add(map.getName());
		}
		
		label = new Label(container, SWT.NULL);
		label.setText(Messages.FILTRO);
		
		filtro = new Text(container, SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		filtro.setLayoutData(gd);
		filtro.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				filtraItens();	
			}
		});
		
		// Fills the filter row's third column; the next label starts the service row and gets its
		// text below.
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		
		label.setText(Messages.SERVICO);
		serviceCombo = new Combo(container, SWT.DROP_DOWN|SWT.BORDER|SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		serviceCombo.setLayoutData(gd);
		label = new Label(container, SWT.NULL);
		label.setText("");
		// Presets are applied before dialogChanged so that a preset server is already in the combo
		// when dialogChanged compares it with currentServer.
		initialize();
		dialogChanged();
		setPageComplete(false);
		setControl(container);
	}
	
	/**
	 * Applies the initial server and service, loading the services when no server was given.
	 */
	private void initialize() {
		
		if (initServer != null) {
			serverCombo.setText(initServer);
		} else {
			// With no preset the server combo is still empty here, so carregaCombo returns 0
			// without contacting any server.
			carregaCombo();
		}
		if (initService != null) {
			serviceCombo.setText(initService);
		}
	}
	/**
	 * Loads the services of the selected server into the service combo.
	 * Returns the number of services, or -1 on error.
	 */
	private int carregaCombo() {
			ProgressMonitorDialog monitor =null;
			try {
			
				// A blank server name returns 0 without opening the progress dialog.
				if(getServerName().trim().length() > 0){
					monitor = new ProgressMonitorDialog(getShell());
					// Non-blocking, so open returns at once and the loading below runs on the UI
					// thread while the dialog is shown.
					monitor.setBlockOnOpen(false);
					monitor.open();
					IProgressMonitor task = monitor.getProgressMonitor();
					// Three work units: finding the server, fetching the services, then sorting
					// and filtering.
					task.beginTask(Messages.ServiceView_ConfigWizardPage_8, 3);
					WelreliaServer ecmServer=null;
					// Looks for an exact name match. If none matches, ecmServer stays null and the
					// next line throws, which the catch block handles as an error.
					for(WelreliaServerTreeMap server : listECMServers){
						if(server.getName().equals(this.serverCombo.getText())){
							ecmServer=ECMServerUtils.getECMServer(server);
							setServer(ecmServer);
							break;
						}
					}
					task.worked(1);
					List<String> ret = new ArrayList<String>();
					ServiceClient srClient = new ServiceClient(ecmServer.getServerLocation(), ecmServer.getPort());	
					List<ServiceObj> services = srClient.getServices(ecmServer.getUser(), ecmServer.getPassword()); //obtem uma lista dos servicos.
					for (ServiceObj ob : services){
							String serviceName = ob.getDataServicePK().getDataServiceName(); //obtem o nome do servico.
							ret.add(serviceName); //adicionando o nome do servico na lista de String
					}
					task.worked(1);
					// Natural String order, which is case-sensitive; for example "Zeta" sorts
					// before "alpha".
					Collections.sort(ret);
					this.allItems = ret.toArray(new String[0]);
					filtraItens();
			        task.worked(1);
			        return ret.size();
				}
				return 0;
			} catch (Throwable e) {
				// Unwraps the exception so the status message shows the underlying cause.
				if (e instanceof InvocationTargetException) {
					e = ((InvocationTargetException) e).getCause();
				}
				e.printStackTrace();
				updateStatus(Messages.ServiceView_ConfigWizardPage_9 + " "+e.getMessage());
				// Clears the state so the filter cannot show services from a previously loaded
				// server.
				this.allItems = null;
				this.serviceCombo.setItems(new String[0]);
			} finally {
				// Closes the monitor on the success, zero-services and error paths alike.
				if(monitor != null)
					monitor.close();
			}
			return -1;
		
	}
	
	/**
	 * Validates the selected server and reloads its services when it changes.
	 */
	private void dialogChanged() {		
		// Primeiramente valida os servidores, certificando que este seja digitado
		if (getServerName().length() == 0) {
			// Without a server, any services from an earlier selection are dropped.
			this.serviceCombo.removeAll();
			updateStatus(Messages.INFORME_UM_SERVIDOR);
			return;
		} 
		else { // se algum servidor esta selecinado, carrega a lista de servicos
			if(!this.currentServer.equals(getServerName())){
				// currentServer is updated before loading, so selecting the same name again skips
				// the reload even if the earlier load returned -1.
				this.currentServer = getServerName();
				int servicesCount= carregaCombo();
				// carregaCombo has already posted the error message, so returning keeps it
				// visible.
				if(servicesCount== -1) //erro ao recuperar serviços
					return;
				else  //navegou normalmente mas não retornou serviços
					if (servicesCount == 0){
						// A server with no services gets the same message as no server, so the
						// error remains and the buttons are not refreshed.
						updateStatus(Messages.INFORME_UM_SERVIDOR);
						return;
					}
				}
			}
			// Clears any error and, through updateStatus, refreshes the wizard buttons.
			updateStatus(null);	
		}
	
	
	/**
	 * Matches by case-insensitive substring. For example, with allItems ["Clients","Orders"], the
	 * filter "CLI" leaves ["Clients"] and selects it.
	 */
	protected void filtraItens() {
		if (this.filtro.getText() != null && this.filtro.getText().trim().length() != 0) {
			final ArrayList<String> list = new ArrayList<String>();
			if (this.allItems != null) {
				for (final String item : this.allItems) {
					if (item.toLowerCase().contains(this.filtro.getText().toLowerCase())) {
						list.add(item);
					}
				}
			}
			this.serviceCombo.setItems(list.toArray(new String[0]));
			if (list.size() > 0) {
				// The first match is selected, so getServiceName is non-empty whenever something
				// matches.
				this.serviceCombo.setText(list.get(0));
			}

		} else {
			// With a blank filter the whole list is restored and its first entry is selected.
			this.serviceCombo.setItems(this.allItems != null ? this.allItems : new String[0]);
			if (this.allItems != null && this.allItems.length > 0) {
				this.serviceCombo.setText(this.allItems[0]);
			}
		}
	}

	@Override
	public boolean canFlipToNextPage() {	
		
		// True only after a server name has been taken up by dialogChanged and the service combo
		// holds at least one entry.
		return !this.currentServer.trim().equals("") && this.serviceCombo.getItemCount() != 0;
	}

	
	
	private void updateStatus(String message) {
		// A null message clears the error. Only in that case are the buttons refreshed, so
		// canFinish is evaluated again. This requires the page to belong to a wizard that has a
		// container.
		setErrorMessage(message);
		if(message == null)
			getWizard().getContainer().updateButtons();
	}

	public String getServerName(){
		// Reads the live combo, so it is valid only while the page controls exist.
		return serverCombo.getText();
	}
	
	public String getServiceName(){
		return serviceCombo.getText();
	}
	
	public String getURL(){
		return url;		
	}

	public void setServerName(String serverName) {
		initServer=serverName;
	}

	public void setServiceName(String serviceName) {
		initService=serviceName;
	}

	


}

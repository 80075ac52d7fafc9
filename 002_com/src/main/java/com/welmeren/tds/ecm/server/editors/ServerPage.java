/*
 * Builds a status panel for one server, marked deprecated, with a two-column table of pass/fail
 * rows. The constructor stores the server and then builds everything immediately. The first row is
 * a credentials check that calls the role REST client. The second row compares the stored company
 * id and user code with the user data fetched for the server. The section is created in the parent
 * composite, and this composite only gets a background color.
 */
package com.welmeren.tds.ecm.server.editors;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.wcmrestclient.role.WCMRoleServiceRestClient;
import com.welmeren.technology.wcmrestclient.user.WCMUserData;

import java.net.HttpURLConnection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

@Deprecated
public class ServerPage extends Composite {

	private FormToolkit toolkit; 
	
	/**
	 * Created once when the class loads and shared by every instance; the null device argument
	 * uses the current display.
	 */
	protected static final Color ECM_COLOR_LIGTH_GRAY = new Color(null, 240, 245, 245);
	
	
	private WelreliaServer server;
	
	public ServerPage(Composite parent, WelreliaServer server, int style) {
		super(parent, style);
		
		this.server = server;
		
		// The server field must be assigned before this call, because the build reads it to run
		// the checks.
		initComponents();
	}
	
	
	private void initComponents() {
		
		toolkit = new FormToolkit(getParent().getDisplay());
		
		Section section = toolkit.createSection(getParent(), ExpandableComposite.TITLE_BAR);
		
		section.setText("Cadastro do servidor");
		section.setDescription("Cadastro do servidor");
		
		Composite client = toolkit.createComposite(section, SWT.WRAP);
		GridLayout layout = new GridLayout();
		client.setLayout(layout);
		
		
		Table table = toolkit.createTable(client, SWT.NULL);
		table.setLinesVisible(true);
	    table.setHeaderVisible(true);
	    GridData gd = new GridData(GridData.FILL_BOTH);
	    table.setLayoutData(gd);
	    toolkit.paintBordersFor(client);	
	    
	    
	    TableColumn columnStatus = new TableColumn(table, SWT.NONE);
	    columnStatus.setText("Situação");
	    
	    
	    TableColumn columnService = new TableColumn(table, SWT.NONE);
	    columnService.setText("Item");
	    
	    /*
		 * Usuário/Senha
		 */
		WCMRoleServiceRestClient roleClient = null;
		
		TableItem itemUserPass = new TableItem(table, SWT.NONE);
		try {
			
			
			// The returned roles are ignored; only whether the call throws matters. The configured
			// user is passed both as the login and as the user whose roles are queried.
			roleClient = new WCMRoleServiceRestClient(server.getServerLocation(), server.getPort());
			roleClient.findRolesByUser(server.getUser(), server.getPassword(), server.getUser());
			
		
			itemUserPass.setImage(0, Activator.getImageDescriptor("icons/icon.png").createImage());
			itemUserPass.setText(1, "Usuário/Senha");
			

			
		} catch (Exception e) {
			e.printStackTrace();
			itemUserPass.setImage(0, getParent().getDisplay().getSystemImage(SWT.ICON_ERROR));

			
			String errorMessage = e.getMessage();
			// Any of three failures is treated as an unreachable host or port and labels the row
			// "Host/Porta". These are a cause that is an HTTP 502 `UniformInterfaceException`, a
			// `NullPointerException` cause, or a message mentioning NullPointerException. Any
			// other exception is reported against the credentials.
			if (((e.getCause() instanceof UniformInterfaceException)
					&& (((UniformInterfaceException) e.getCause()).getResponse().getStatus() == HttpURLConnection.HTTP_BAD_GATEWAY))
					|| (e.getCause() instanceof NullPointerException) || (errorMessage != null && errorMessage.contains("NullPointerException"))) {
				
				 errorMessage = Messages.InvalidDataError;
				 itemUserPass.setText(1, "Host/Porta");
				
			} else {

				itemUserPass.setText(1, "Usuário/Senha");
			}
			
		}
		
		
		TableItem itemTenantId = new TableItem(table, SWT.NONE);
		
		try {
			String userCode = server.getUserCode();
			// A missing or empty user code marks the row as an error without contacting the
			// server.
			if ((userCode == null) || (userCode.isEmpty())) {
				itemTenantId.setImage(0, getParent().getDisplay().getSystemImage(SWT.ICON_ERROR));
				itemTenantId.setText(1, "Empresa do usuário não encontrada");
		
			} else {
				
				// When this returns null, the row keeps no icon or text and nothing is saved.
				WCMUserData userData = ECMServerUtils.getUserData(server);
				
				if (userData != null) {
					// The stored company id is compared with the string form of the tenant id. The
					// user code is compared only when the tenant already matches.
					boolean matches = server.getCompanyId().equals(userData.getUserKey().getTenantId().toString());
					
					if (matches) {
						matches = server.getUserCode().equals(userData.getUserCode());
					}
					if (matches) {
						itemTenantId.setImage(0, Activator.getImageDescriptor("icons/icon.png").createImage());
						itemTenantId.setText(1, "Dados da empresa");
					} else {
						itemTenantId.setImage(0, getParent().getDisplay().getSystemImage(SWT.ICON_ERROR));
						itemTenantId.setText(1, "Dados da empresa estão desatualizados");
					}

				
					// The server list is saved after the comparison whether or not the data
					// matched.
					Activator.getServers().save();
				}
			
			}
		} catch (Exception e) {
			// Any exception here, including one from the chained getters above, shows the "not
			// found" message.
			itemTenantId.setImage(0, getParent().getDisplay().getSystemImage(SWT.ICON_ERROR));
			itemTenantId.setText(1, "Empresa do usuário não encontrada");

		}
		
		
		section.setClient(client);
		
	    // Packing happens after all rows exist, so each column is sized to its widest text.
	    table.getColumn(0).pack();
	    table.getColumn(1).pack();
	    

	    this.setBackground(new Color(null, 255, 255, 250));
	}

	protected void createSection(String title) {
		
	}
	
}

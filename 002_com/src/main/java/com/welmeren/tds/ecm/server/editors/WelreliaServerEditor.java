/*
 * Read-only Eclipse editor that shows diagnostics for the server selected in the servers view.
 * `createPartControl` resolves the server from that selection and builds a table of chained
 * checks: credentials, tenant data, server version and SOAP address. The services table, which
 * shows per-function compatibility, is built only when the earlier checks pass. Saving does
 * nothing and the editor never reports itself dirty. The form toolkit is kept in a field so
 * `dispose` can release it.
 */
package com.welmeren.tds.ecm.server.editors;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityEnum;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.core.ServerNode;
import com.welmeren.tds.ecm.server.core.WSMethods;
import com.welmeren.tds.ecm.server.ui.WelreliaServersExtensionView;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;
import com.welmeren.technology.wcmrestclient.role.WCMRoleServiceRestClient;
import com.welmeren.technology.wcmrestclient.user.WCMUserData;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.EditorPart;

public class WelreliaServerEditor extends EditorPart {
	
	/**
	 * Both icons are created once when the class loads and are shared by every editor instance and
	 * every row.
	 */
	private static Image IMAGE_OK = Activator.getImageDescriptor("icons/server_conectado.png").createImage();
	private static Image IMAGE_ERROR = Activator.getImageDescriptor("icons/server_desconectado.png").createImage();

	/**
	 * Holds the toolkit created in `createPartControl` so that `dispose` can release it later.
	 */
	private FormToolkit toolkit;

	@Override
	public void doSave(IProgressMonitor monitor) {
		// nop

	}
	
	
	

	@Override
	public void doSaveAs() {
		// nop
	}

	/**
	 * Only records the site and input. The server shown is taken from the view selection, not from
	 * this input.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
	}

	/**
	 * Always false, so the workbench never offers to save this editor.
	 */
	@Override
	public boolean isDirty() {
		// nop
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		// nop
		return false;
	}

	@Override
	public void createPartControl(Composite composite) {


		// The selection must still point at a server when the editor opens; see
		// `getSelectedServer`.
		WelreliaServer server = getSelectedServer();
		
		
		FormToolkit toolkit = new FormToolkit(composite.getDisplay());
		this.toolkit = toolkit;
		
		
		// False means an early check failed, and the services section is then left out entirely.
		boolean toContinue = createServerDataTable(composite, toolkit, server);
		
		if (toContinue) {
			createServicesTable(composite, toolkit, server);
		}
		

	}


	/**
	 * Runs the checks in order, each one only when all earlier ones passed: credentials, tenant,
	 * server version, then SOAP. Each check that runs adds one row. Returns true only when the
	 * chain got through the version check. For example, bad credentials add a single error row,
	 * change the header to "Descrição" and return false.
	 */
	public boolean createServerDataTable(Composite composite, FormToolkit toolkit, WelreliaServer server) {
		
		Section section = toolkit.createSection(composite, ExpandableComposite.TITLE_BAR);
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
	    
	    
	    // This column's header is set at the end, once the outcome of the checks is known.
	    TableColumn columnService = new TableColumn(table, SWT.NONE);
			
		boolean toContinue = validHostUserAndPass(table, server);
		
		
		if (toContinue) {
			toContinue = validTenant(table, server);
		}
		
		if (toContinue) {
		
			TableItem itemVersion = new TableItem(table, SWT.NONE);
			
			
			try {
				// Any double quotes in the reported version are removed before it is shown. A
				// thrown exception marks the version as unknown and stops the chain.
				String fullServerVersion = ServerClientCompatibilityTest.getFullServerVersion(server);
				itemVersion.setImage(0, IMAGE_OK);
				itemVersion.setText(1, "Versão: " + fullServerVersion.replace("\"", ""));
			} catch (Exception e ) {
				e.printStackTrace();
				itemVersion.setImage(0, IMAGE_ERROR);
				itemVersion.setText(1, "Versão do servidor desconhecido");
				toContinue = false;
			}

		}
		
		
		if (toContinue) {


			// An exception is treated the same as a false result. This check only chooses the icon
			// and never changes `toContinue`.
			boolean soapAddress = false;
			try {
				WSMethods ws = new WSMethods(server);
				soapAddress = ws.verifySOAPAddress();
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
			
			TableItem itemVersion = new TableItem(table, SWT.NONE);
			
			if (soapAddress) {
				itemVersion.setImage(0, IMAGE_OK);
			} else {
				itemVersion.setImage(0, IMAGE_ERROR);
			}
			itemVersion.setText(1,"Configuração SOAP");
			
			
		}
		
		
		// The second column's header depends on the outcome: "Item" for success, "Descrição" when
		// the rows describe a failure.
		if (toContinue) {
			columnService.setText("Item");
		} else {
			columnService.setText("Descrição");
		}
		
		
		section.setClient(client);
		
	    table.getColumn(0).pack();
	    table.getColumn(1).pack();
	    
	    
	    
	    return toContinue;
	}



	/**
	 * Fetches the compatibility map for the server in one call and adds rows for six functions in
	 * a fixed order. If the call fails, a single GENERAL row with the error icon is shown instead.
	 */
	public void createServicesTable(Composite composite, FormToolkit toolkit, WelreliaServer server) {
		Section sectionServices = toolkit.createSection(composite, ExpandableComposite.TITLE_BAR);
		sectionServices.setText("Serviços disponíveis");
		sectionServices.setDescription("Serviços disponíveis");

		Composite clientServices = toolkit.createComposite(sectionServices, SWT.WRAP);
		GridLayout layoutServices = new GridLayout();
		layoutServices.numColumns = 2;
		layoutServices.marginWidth = 2;
		layoutServices.marginHeight = 2;
		clientServices.setLayout(layoutServices);

		Table table = toolkit.createTable(clientServices, SWT.NULL);
		table.setLinesVisible(true);
	    table.setHeaderVisible(true);
	    GridData gd = new GridData(GridData.FILL_BOTH);
	    table.setLayoutData(gd);
	    toolkit.paintBordersFor(clientServices);		

		
	    TableColumn columnStatus = new TableColumn(table, SWT.NONE);
	    columnStatus.setText("Situação");


	    TableColumn columnService = new TableColumn(table, SWT.NONE);
	    columnService.setText("Serviço");
	    
	    
	    try {
	    	
			ServerClientCompatibilityTest teste = new ServerClientCompatibilityTest();
			HashMap<ServerClientCompatibilityEnum, Integer> fullCompatibilityStatus = teste.getFullCompatibilityStatus(server);

			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.GENERAL);
			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.IMPORT_PROCESS);
			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.EXPORT_PROCESS);
			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.IMPORT_FORM);
			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.EXPORT_FORM);
			addLine(table, fullCompatibilityStatus, ServerClientCompatibilityEnum.QUERY_DATASET);

		} catch (Exception e1) {
			// Passing a null map makes `addLine` show the error icon for this row.
			addLine(table, null, ServerClientCompatibilityEnum.GENERAL);
		}
	    
		sectionServices.setClient(clientServices);

	    table.getColumn(0).pack();
	    table.getColumn(1).pack();

	    // Wraps the already-filled table in a viewer and appends a third column of width 100. Its
	    // label provider returns each element's `toString` with a shared workbench image. No input
	    // is set here.
	    TableViewer viewer = new TableViewer(table);
	    viewer.setContentProvider(new ArrayContentProvider());

	    TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		viewerColumn.getColumn().setWidth(100);
		viewerColumn.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				return element.toString();
			}

			public Image getImage(Object element) {

				return PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJ_ELEMENTS");
			}
		});

		
		// The section starts expanded, and its listener reacts to no expansion change.
		sectionServices.setExpanded(true);
		sectionServices.addExpansionListener(new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				// sem ação
			}
		});
		
		
	    
	}



	/**
	 * Success means the role lookup did not throw. Only `WCMClientRestExcpetion` is caught, so any
	 * other exception propagates to the caller. The catch path always ends at the final `return
	 * false`.
	 */
	private boolean validHostUserAndPass(Table table, WelreliaServer server) {
		try {
			WCMRoleServiceRestClient roleClient = new WCMRoleServiceRestClient(server.getServerLocation(), server.getPort());
			roleClient.findRolesByUser(server.getUser(), server.getPassword(), server.getUser());
			
			TableItem item = new TableItem(table, SWT.NONE);
			item.setImage(0, IMAGE_OK);
			item.setText(1, "Usuário/Senha");
			
			return true;
		} catch (WCMClientRestExcpetion e ) {
			e.printStackTrace();
			
			TableItem item = new TableItem(table, SWT.NONE);
			item.setImage(0, IMAGE_ERROR);

			String errorMessage = e.getMessage();
			// A 502 from `UniformInterfaceException` or a null-pointer cause or message is
			// reported as an invalid or unavailable host/port, with the raw server URL added. Any
			// other failure is blamed on the user or password.
			if (((e.getCause() instanceof UniformInterfaceException)
					&& (((UniformInterfaceException) e.getCause()).getResponse().getStatus() == HttpURLConnection.HTTP_BAD_GATEWAY))
					|| (e.getCause() instanceof NullPointerException) || (errorMessage != null && errorMessage.contains("NullPointerException"))) {
				 
				item.setText(1, "O conjunto de host/porta usados é inválido ou está indisponível :" + server.getServerRawURL());
			} else {
				item.setText(1, "Usuário e/ou senha utilizados são inválidos");
			}
		}
		
		
		return false;
		
	}
	
	
	/**
	 * Returns true when the user code is missing or no user data comes back, so those cases do not
	 * stop the chain. In the missing-code case the row is still marked as an error, and when no
	 * user data comes back the row stays blank. Returns false on a data mismatch or any exception.
	 */
	private boolean validTenant(Table table, WelreliaServer server) {
		

		TableItem itemTenantId = new TableItem(table, SWT.NONE);
		
		try {
			String userCode = server.getUserCode();
			
			if ((userCode == null) || (userCode.isEmpty())) {
				itemTenantId.setImage(0, IMAGE_ERROR);
				itemTenantId.setText(1, "Empresa do usuário não encontrada");
				return true;
			}
			
			WCMUserData userData = ECMServerUtils.getUserData(server);
			
			if (userData == null) {
				return true;
			}
			
			// The user code is checked only when the tenant matches. Both must match for the check
			// to pass.
			boolean matches = server.getCompanyId().equals(userData.getUserKey().getTenantId().toString());

			if (matches) {
				matches = server.getUserCode().equals(userData.getUserCode());
			}
			
			if (matches) {
				itemTenantId.setImage(0, IMAGE_OK);
				itemTenantId.setText(1, "Dados da empresa");
				// The server list is saved only when both values match.
				Activator.getServers().save();
				return true;
				
			} else {
				itemTenantId.setImage(0, IMAGE_ERROR);
				itemTenantId.setText(1, "Dados da empresa estão desatualizados");
				
				return false;
				
			}
			
		} catch (Exception e) {
			itemTenantId.setImage(0, IMAGE_ERROR);
			itemTenantId.setText(1, "Empresa do usuário não encontrada");
			
			return false;
			
		}
		
		
	}
	
	/**
	 * A null function adds no row. A null map shows the error icon. Otherwise a status of 0 shows
	 * the OK icon and any other value, for example 1, shows the system error icon. The function's
	 * label always fills the second column.
	 */
	private void addLine(Table table, HashMap<ServerClientCompatibilityEnum, Integer> fullCompatibilityStatus, ServerClientCompatibilityEnum function) {
		if (function == null) {
			return;
		}

		TableItem item = new TableItem(table, SWT.NONE);
		if (fullCompatibilityStatus == null) {
			item.setImage(0,  table.getDisplay().getSystemImage(SWT.ICON_ERROR));
			
		} else {
			Integer compatibility = fullCompatibilityStatus.get(function);
			if (compatibility == 0) {
				item.setImage(0, IMAGE_OK);
			} else {
				item.setImage(0, table.getDisplay().getSystemImage(SWT.ICON_ERROR));
			}
		}
		item.setText(1, function.getLabel());
	}
	

	@Override
	public void setFocus() {
		// nop
	}

	@Override
	public void dispose() {
		// The toolkit is null when no part control was created, so the check prevents an error in
		// that case.
		if (toolkit != null) {
			toolkit.dispose();
		}
		super.dispose();
	}

	
	/**
	 * Reads the servers view's static viewer. It expects a structured selection whose first
	 * element is a `ServerNode`, and uses that node's index to look up the server in the plugin's
	 * server list. With an empty selection, `selectedNode` is null and the index call throws
	 * `NullPointerException`.
	 */
	private WelreliaServer getSelectedServer() {
		
		
		ISelection selection = WelreliaServersExtensionView.viewer.getSelection();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
		ServerNode selectedNode = (ServerNode) obj;
		return  (WelreliaServer) Activator.getServers().get(selectedNode.getIndexServers());
		
	}
	
	
	/**
	 * Builds a scrolled form showing the error icon and the connection error text, with the given
	 * detail on a second line. It uses its own local toolkit, not the field.
	 */
	@Deprecated
	private void createErrorPage(Composite parent, String errorMessage) {
		
		Composite composite = new Composite(parent, SWT.WRAP);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		composite.setBackground(new Color(null, 255, 255, 250));
		
		FormToolkit toolkit = new FormToolkit(composite.getDisplay());

		ScrolledForm form = toolkit.createScrolledForm(composite);
		form.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		form.setImage(form.getDisplay().getSystemImage(SWT.ICON_ERROR));
		form.setText(Messages.ConnectionError + "\n" + errorMessage);
		
	}

	
	
}

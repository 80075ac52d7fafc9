/*
 * Shows two stacked tables: the upper lists the classes of a chosen service and the lower lists
 * the details of the class default-selected in the upper one. Four actions are placed in the view
 * menu, the toolbar and the context menu. Search opens ConfigWizard and, on OK, stores the server
 * name, service, URL and server instance, then refreshService queries the server through
 * ServiceClient.inspectObj. Add, edit and remove first clear both tables, then open NewWizard or
 * EditServiceWizard with the current server instance. Exceptions from the wizards and queries are
 * printed and shown in an error dialog.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.serviceview.Activator;
import com.welmeren.tds.ecm.serviceview.RowData;
import com.welmeren.tds.ecm.serviceview.TableData;
import com.welmeren.tds.ecm.serviceview.TableViewer;
import com.welmeren.technology.ecmrestclient.service.ServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Criação da tela de serviços remotos
 */
public class ServiceView extends ViewPart {

	/**
	 * View ID
	 */
	public static final String ID = "com.welmeren.tds.ecm.serviceview.views.ServiceView"; //$NON-NLS-1$

	/**
	 * Upper table, filled with one row per class name by refreshService.
	 */
	private TableViewer viewer;

	/**
	 * Lower table, filled by detailsListener when a class row is default-selected.
	 */
	private TableViewer detailsViewer;

	private Action searchService;

	private Action addService;

	private Action editService;

	private Action removeService;

	/**
	 * Nome do servidor na combo
	 */
	private String server;

	/**
	 * Nome do serviço original
	 */
	private String service;

	/**
	 * URL do WSDL
	 */
	private String url;

	/**
	 * @return the ecmServer
	 */
	public WelreliaServer getECMServer() {
		return ecmServer;
	}

	/**
	 * @param ecmServer the ecmServer to set
	 */
	public void setECMServer(WelreliaServer ecmServer) {
		this.ecmServer = ecmServer;
	}

	/**
	 * Supplies host, port and credentials for ServiceClient. It is replaced only when ConfigWizard
	 * finishes with OK.
	 */
	private WelreliaServer ecmServer;

	/**
	 * Kept so the next refresh can remove it before adding a new one, leaving a single details
	 * handler on the table.
	 */
	private Listener detailsListener;

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * @return the dataService
	 */
	public String getDataService() {
		return service;
	}

	/**
	 * @param service the dataService to set
	 */
	public void setDataService(String service) {
		this.service = service;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		// The first child of the vertical sash is the upper pane, so viewer sits above
		// detailsViewer.
		SashForm sashForm = new SashForm(parent, SWT.VERTICAL);
		viewer = new TableViewer(sashForm);
		detailsViewer = new TableViewer(sashForm);
		
		// Create the help context id for the viewer's control
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(),
				"com.welmeren.tds.ecm.serviceview.viewer");//$NON-NLS-1$
		// The actions must exist before the menus and toolbar are filled, since those add the
		// action fields directly.
		makeActions();
		hookContextMenu();
		contributeToActionBars();
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// The menu is emptied each time it is shown, so fillContextMenu rebuilds it without
		// duplicate entries.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(searchService);
		manager.add(addService);
		manager.add(editService);
		manager.add(removeService);
		manager.add(new Separator());
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(searchService);
		manager.add(addService);
		manager.add(editService);
		manager.add(removeService);
		// The "additions" group lets other plug-ins add items to the menu registered with the site
		// below.
		manager.add(new Separator("additions")); //$NON-NLS-1$
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(searchService);
		manager.add(addService);
		manager.add(editService);
		manager.add(removeService);
	}

	private void makeActions() {
		searchService = new Action() {
			public void run() {
				openConf();
			}
		};
		searchService.setText(Messages.CONSULTA_SERVICO);
		searchService.setToolTipText(Messages.ServiceView_4);
		searchService.setImageDescriptor(Activator.getImageDescriptor("icons/conf.png")); //$NON-NLS-1$

		addService = new Action() {
			public void run() {
				// Each of these actions clears both tables before opening its wizard, so stale
				// results are not shown alongside the change.
				cleanViewers();
				novoService();
			}
		};
		addService.setText(Messages.INCLUIR_SERVICO);
		addService.setToolTipText(Messages.ServiceView_7);

		editService = new Action() {
			public void run() {
				cleanViewers();
				editService();
			}
		};
		editService.setText(Messages.EDITAR_SERVICO);
		editService.setToolTipText(Messages.ALTERAR_UM_SERVICO);

		removeService = new Action() {
			public void run() {
				cleanViewers();
				removeService();
			}
		};
		removeService.setText(Messages.REMOVER_SERVICO);
		removeService.setToolTipText(Messages.REMOVER_UM_SERVICO);

	}

	/**
	 * Mostra uma caixa de mensagem de erro.
	 * 
	 * @param message Mensagem de erro.
	 */
	private void showErrorMessage(String message) {
		MessageDialog.openError(viewer.getControl().getShell(), Messages.ERRO, message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Inicializa o Wizard de criação de serviço
	 */
	private void novoService() {
		try {
			NewWizard wiz = new NewWizard();
			wiz.setServerInstance(getECMServer());
			WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(
					Messages.ServiceView_14 + e.getMessage());
		}
	}

	/**
	 * Abre o Wizard de configuração
	 */
	private void openConf() {
		try {
			ConfigWizard wiz = new ConfigWizard();
			wiz.setServerName(server);
			wiz.setServiceName(service);
			wiz.setURL(url);
			wiz.setServerInstance(getECMServer());
			WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
			int ret = dialog.open();
			// On cancel the stored selection is left as it was and nothing is refreshed.
			if (ret == WizardDialog.OK) {
				server = wiz.getServerName();
				service = wiz.getServiceName();
				url = wiz.getURL();
				setECMServer(wiz.getServerInstance());
				refreshService();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(
					Messages.ServiceView_14 + e.getMessage());
		}
	}

	/**
	 * Limpa as colunas das tabelas
	 */
	public void cleanViewers() {
		List<String> noColumns = new ArrayList<String>(0);
		viewer.setColumns(noColumns, ""); //$NON-NLS-1$
		detailsViewer.setColumns(noColumns, ""); //$NON-NLS-1$
	}

	/**
	 * Atualiza os serviços
	 */
	public void refreshService() {
		// Nothing happens until openConf has stored both a server name and a service.
		if (server != null && service != null) {
			ProgressMonitorDialog monitor = null;
			try {
				monitor = new ProgressMonitorDialog(getSite().getShell());
				// Non-blocking, so open returns at once and the query runs while the dialog shows;
				// the finally block closes it on success or failure.
				monitor.setBlockOnOpen(false);
				monitor.open();
				IProgressMonitor task = monitor.getProgressMonitor();
				task.beginTask(Messages.ServiceView_18, 6);

				ServiceClient servClient = new ServiceClient(ecmServer.getServerLocation(), ecmServer.getPort());
				// Keys are class names, and each key maps to its list of detail strings.
				Map<String, List<String>> map = servClient.inspectObj(service, ecmServer.getUser(), ecmServer.getPassword());
				Set<String> keys = map.keySet();
				task.worked(2);
				
				// The list is empty. Only the table titles differ from cleanViewers.
				List<String> columns = new ArrayList<String>(1);
				viewer.setColumns(columns, Messages.CLASSES);
				detailsViewer.setColumns(columns, Messages.DETALHES);
				TableData tableData = viewer.getTableData();

				// One single-column row is added per class name.
				for (String key : keys) {
					RowData row = new RowData(1);
					row.set(0, key);
					tableData.addRow(row);
				}

				Table table = viewer.getTable();
				final TableData tableDataDetail = detailsViewer.getTableData();
				// Exibe os detalhes da classe escolhida na tabela de detalhes
				if (detailsListener != null) {
					// Removes the handler from the previous refresh so one selection does not run
					// several handlers.
					table.removeListener(SWT.DefaultSelection, detailsListener);
				}
				detailsListener = new Listener() {
					public void handleEvent(Event event) {
						try {
							TableItem item = (TableItem) event.item;
							tableDataDetail.removeAll();
							// The server is queried again on each selection instead of reusing the
							// earlier map. Column 0 of the selected row is used as the key.
							Map<String, List<String>> map = servClient.inspectObj(service, ecmServer.getUser(), ecmServer.getPassword());
							for (String value : map.get(item.getText(0))) {
								RowData rowDetail = new RowData(1);
								rowDetail.set(0, value);
								tableDataDetail.addRow(rowDetail);
							}
						} catch (Exception e) {
							// Failures while loading details are printed and reported to the
							// user, and the detail table may stay empty.
							e.printStackTrace();
							showErrorMessage(Messages.ServiceView_21 + " " + //$NON-NLS-1$
									e.getMessage());
						}
					}
				};
				// DefaultSelection fires on double-click or Enter, not on a single click.
				table.addListener(SWT.DefaultSelection, detailsListener);

			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage(Messages.ServiceView_21 + " " + //$NON-NLS-1$
						e.getMessage());
			} finally {
				if (monitor != null) {
					monitor.close();
				}
			}
		}
	}

	/**
	 * Método para edição do serviço
	 */
	private void editService() {
		try {
			// Edit and remove use the same wizard class and differ only in this constructor flag.
			// No refresh follows when the dialog closes.
			EditServiceWizard wiz = new EditServiceWizard(false);
			wiz.setServerInstance(getECMServer());
			WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(
					Messages.ServiceView_14 + " " + e.getMessage());
		}
	}

	/**
	 * Método para remover o serviço
	 */
	private void removeService() {
		try {
			EditServiceWizard wiz = new EditServiceWizard(true);
			wiz.setServerInstance(getECMServer());
			WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(
					Messages.ServiceView_14 + " " + e.getMessage()); //$NON-NLS-1$
		}
	}

}

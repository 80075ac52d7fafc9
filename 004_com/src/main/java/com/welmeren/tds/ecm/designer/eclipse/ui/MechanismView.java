/*
 * Shows, in an Eclipse view, the users that an attribution mechanism on a remote server returns
 * for a chosen process instance and colleague. The select action opens a wizard that collects the
 * server, mechanism, URL, process instance and colleague. On OK, those values are kept in fields
 * and refreshMechanism queries the server through the REST client to fill the table. The remove
 * action opens a separate deletion wizard with the current server object. Both actions appear in
 * the view's pull-down menu, toolbar and context menu, and they rely on the viewer built in
 * createPartControl for their shell.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.mechanism.AttributionMechanismRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class MechanismView extends ViewPart {

  public static final String ID = "com.welmeren.tds.ecm.designer.eclipse.ui.MechanismView"; //$NON-NLS-1$

  private TableViewer viewer;
  private Action selectAction;
  private Action removeAction;

  /**
   * Selection state is copied from the select wizard on OK and handed back to it on the next open,
   * so the wizard starts from the last choice; processInstanceId and colleagueId are read only by
   * refreshMechanism.
   */
  private String server;
  private String mechanism;
  private String url;
  private int processInstanceId;
  private String colleagueId;

  private WelreliaServer ecmServer;

  /**
   * Holds the last view whose controls were created so other code can reach it statically; it
   * stays null until createPartControl runs.
   */
  public static MechanismView instance;

  public WelreliaServer getECMServer() {
    return ecmServer;
  }

  public void setECMServer(WelreliaServer ecmServer) {
    this.ecmServer = ecmServer;
  }

  public String getServer() {
    return server;
  }

  public void setServer(String server) {
    this.server = server;
  }

  public String getMechanism() {
    return mechanism;
  }

  public void setMechanism(String mechanism) {
    this.mechanism = mechanism;
  }

  @Override
  public void createPartControl(Composite parent) {
    viewer = new TableViewer(parent);
    PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "com.welmeren.tds.ecm.amviewer.viewer");

    // Actions are created first because the menu and toolbar fill methods add the action fields
    // directly and would otherwise add nulls.
    makeActions();
    hookContextMenu();
    contributeToActionBars();

    instance = this;
  }

  private void hookContextMenu() {
    MenuManager menuMgr = new MenuManager("#PopupMenu");
    // With remove-all-when-shown, the menu is emptied before each display and fillContextMenu
    // repopulates it every time.
    menuMgr.setRemoveAllWhenShown(true);
    menuMgr.addMenuListener(new IMenuListener() {
      @Override
      public void menuAboutToShow(IMenuManager manager) {
        MechanismView.this.fillContextMenu(manager);
      }
    });
    Menu menu = menuMgr.createContextMenu(viewer.getControl());
    viewer.getControl().setMenu(menu);
    // Registering with the site lets other plug-ins contribute entries, which are placed at the
    // additions separator that fillContextMenu adds.
    getSite().registerContextMenu(menuMgr, viewer);
  }

  private void contributeToActionBars() {
    IActionBars bars = getViewSite().getActionBars();
    fillLocalPullDown(bars.getMenuManager());
    fillLocalToolBar(bars.getToolBarManager());
  }

  private void fillLocalPullDown(IMenuManager manager) {
    manager.add(selectAction);
    manager.add(removeAction);
  }

  private void fillContextMenu(IMenuManager manager) {
    manager.add(selectAction);
    manager.add(removeAction);
    manager.add(new Separator("additions"));
  }

  private void fillLocalToolBar(IToolBarManager manager) {
    manager.add(selectAction);
    manager.add(removeAction);
  }

  private void makeActions() {
    selectAction = new Action() {
      @Override
      public void run() {
        openConf();
      }
    };

    selectAction.setText(Messages.CONSULTAR_MECANISMO);
    selectAction.setToolTipText(Messages.CONSULTA_UM_MECANISMO);
    selectAction.setImageDescriptor(Activator.getImageDescriptor("icons/conf.png"));

    removeAction = new Action() {
      @Override
      public void run() {
        removeMechanism();
      }
    };

    removeAction.setText(Messages.REMOVER_MECANISMO);
    removeAction.setToolTipText(Messages.REMOVE_UM_MECANISMO);
  }

  private void showErrorMessage(String message) {
    MessageDialog.openError(viewer.getControl().getShell(), Messages.ERRO, message);
  }

  private void showMessage(String message) {
    MessageDialog.openInformation(viewer.getControl().getShell(), Messages.ERRO, message);
  }

  @Override
  public void setFocus() {
    viewer.getControl().setFocus();
  }

  /**
   * Exceptions from building or opening the wizard are printed and reported in an error dialog.
   * The dialog's return value is not used, so the view's fields and table stay as they were after
   * a deletion.
   */
  private void removeMechanism() {
    try {
      DeleteMechanismWizard wiz = new DeleteMechanismWizard();
      wiz.setServerInstance(getECMServer());
      WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
      dialog.open();
    } catch (Exception e) {
      e.printStackTrace();
      showErrorMessage(Messages.MechanismView_CreateViewError + e.getMessage());
    }
  }

  /**
   * The current server name, URL and server object are passed in first, so the wizard opens on the
   * previous selection.
   */
  private void openConf() {
    try {
      SelectMechanismWizard wiz = new SelectMechanismWizard();
      wiz.setServerName(this.server);
      wiz.setURL(this.url);
      wiz.setServerInstance(getECMServer());
      WizardDialog dialog = new WizardDialog(viewer.getControl().getShell(), wiz);
      int ret = dialog.open();
      // After a cancel the previous selection and table are left as they were.
      if (ret == Window.OK) {
        this.server = wiz.getServerName();
        this.mechanism = wiz.getMechanismName();
        this.url = wiz.getURL();
        this.processInstanceId = wiz.getProcessInstanceId();
        this.colleagueId = wiz.getColleagueId();
        setECMServer(wiz.getServerInstance());
        refreshMechanism(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
      showErrorMessage(Messages.MechanismView_CreateViewError + e.getMessage());
    }
  }

  /**
   * Does nothing until both a server and a mechanism have been chosen. The REST call uses the
   * stored server object's location, port and credentials. Any exception, including one from a
   * server object that was never set, ends in an error dialog, and the finally block closes the
   * progress dialog whether the load succeeds or fails.
   */
  public void refreshMechanism(boolean clear) {
    if ((server != null) && (mechanism != null)) {
      ProgressMonitorDialog monitor = null;
      try {
        monitor = new ProgressMonitorDialog(getSite().getShell());
        // Non-blocking, so open returns at once and the load below runs on this thread while the
        // dialog is visible.
        monitor.setBlockOnOpen(false);
        monitor.open();
        IProgressMonitor task = monitor.getProgressMonitor();
        task.beginTask(Messages.MechanismView_LoadMechanismData, 6);

        AttributionMechanismRestClient mechanismClient = new AttributionMechanismRestClient(ecmServer.getServerLocation(),
            ecmServer.getPort());

        task.worked(1);

        List<String> userList = mechanismClient.loadAttributionMechanism(ecmServer.getUser(), ecmServer.getPassword(), mechanism,
            processInstanceId, colleagueId);

        task.worked(2);

        /* popula a tabela */
        List<String> columns = new ArrayList<String>(1);
        viewer.setColumns(columns, "Usuário");
        // Each user name becomes a one-cell row appended to the viewer's table data.
        for (String user : userList) {
          RowData row = new RowData(1);
          row.set(0, user);
          viewer.getTableData().addRow(row);
        }

      } catch (Exception e) {
        e.printStackTrace();
        showErrorMessage(Messages.MechanismView_LoadMechanismDataError + e.getMessage());
      } finally {
        if (monitor != null) {
          monitor.close();
        }
      }
    }
  }

}

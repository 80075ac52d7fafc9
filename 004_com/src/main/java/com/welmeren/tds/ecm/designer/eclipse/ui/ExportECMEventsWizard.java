/*
 * Synchronises workspace event scripts with a server's global event list. init, through load, maps
 * the selected file or folder to the project's events folder and, for a server subfolder, to a
 * server id on the page. performFinish confirms the password, fetches the server's current event
 * list and walks the page table, where each row's foreground colour marks its status. Green rows
 * add a new event built from the row's file, red rows remove events with a matching id, and blue
 * rows replace the event's description with the file content. The edited list is then sent back
 * whole through ExportECMEvents.export.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * @see IWorkbenchWizard
 */
public class ExportECMEventsWizard extends Wizard implements INewWizard {
	/**
	 * Single page, holding the chosen server, the events folder and the status-coloured table.
	 */
	private ExportECMEventsWizardPage page = new ExportECMEventsWizardPage();
	
	/**
	 * Recreated on each fetch, using the chosen server's host and port.
	 */
	private GlobalEventRestClient globalEventClient;

	public ExportECMEventsWizard() {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.ExportReportWizard_Title);
	}

	/**
	 * Carrega a seleção atual no wizard
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		try {
			load(selection);
		} catch (Exception e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.ERRO, e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void load(IStructuredSelection selection) {
		// A null selection leaves the page untouched; a selected file stands for its parent
		// folder.
		if (selection != null) {
			Object firstElement = selection.getFirstElement();
			Folder serverFolder = null;
			if (firstElement instanceof File) {
				File arquivojs = (org.eclipse.core.internal.resources.File) firstElement;
				serverFolder = (Folder) arquivojs.getParent();				
			} else if (firstElement instanceof Folder) {
				serverFolder = (Folder) firstElement;
			}
			
			IProject project = serverFolder.getProject();

			IFolder eventRoot = project.getFolder("events/");
		
			String eventRootLocation = eventRoot.getLocation().toString();
			String fileLocation = serverFolder.getLocation().toString();
			// Compares local paths: selecting events/serverA sets the server id "serverA", while
			// selecting events itself leaves the id unset.
			if(!fileLocation.equals(eventRootLocation)) {
				page.setEcmServerId(serverFolder.getName());
			}
						
			// The page always receives the project's events root, whichever level was selected.
			page.setECMEventsfolder(eventRoot);			
		}
	}

	/**
	 * Adiciona as páginas que serão apresentadas ao usuário
	 */
	public void addPages() {		
		addPage(page);
	}

	/**
	 * Aciona a funcionalidade de exportação
	 */
	public boolean performFinish() {
		// a cor de cada item indica a situação do evento: verde novo, vermelho removido, azul alterado
		Display display = getShell().getDisplay();
		// System colours are matched with equals against each row's foreground, so they must be
		// the same ones the page uses to mark rows.
		Color red = display.getSystemColor(SWT.COLOR_RED);
		Color blue = display.getSystemColor(SWT.COLOR_DARK_BLUE);
		Color green = display.getSystemColor(SWT.COLOR_DARK_GREEN);
		display.getSystemColor(SWT.COLOR_GRAY);
		
		try {
			WelreliaServer server = page.getEcmServer();
			if (server == null) {
				MessageDialog.openError(this.page.getShell(), Messages.ERRO_NA_EXPORTACAO, "Selecione um servidor para exportar os eventos.");
				return false;
			}
			
			// If the password is not confirmed, the wizard stays open.
			if (!ConfirmPasswordDialog.getInstance(getShell(), server).isPasswordCorrect())
				return false;
			
			List<GlobalEventObj> eventList = null;
			if(server != null) {
				String host = server.getServerLocation();
				int port = server.getPort();
				globalEventClient = new GlobalEventRestClient(host, port);
				// The current server list is fetched so that it can be edited here and saved back
				// as a whole.
				eventList = globalEventClient.getEventList(server.getUser(), server.getPassword());
			}
			
			Table eventsTable = page.getEventsTable();
		
			TableItem[] itens = eventsTable.getItems();
			
			System.out.println("eventos da tabela " + itens.length);
			for (TableItem item : itens) {
				System.out.println("Item name "+item.getText(0) + item.getForeground(0));
				if(item.getForeground(0).equals(green)){
					System.out.println("verde! "+item.getText(0));
					IFile eventFile = (IFile) item.getData();	
					// The new event is built from the row's file and appended to the server list.
					GlobalEventObj novoEvento = ECMEventsUtils.createNewEvent(eventFile);	
					eventList.add(novoEvento);
				}
				if (item.getForeground(0).equals(red)){
					System.out.println("Vermelho! "+item.getText(0));
					//o evento do servidor foi apagado
					Iterator<GlobalEventObj> eventIterator = eventList.iterator();
					while(eventIterator.hasNext()){
						GlobalEventObj event = eventIterator.next();
						// Ids are compared case-insensitively with column 0, and every matching
						// event is removed.
						if(event.getGlobalEventPK().getEventId().equalsIgnoreCase(item.getText(0))){
							eventIterator.remove();
						}
					}					
				}
				if(item.getForeground(0).equals(blue)){
					System.out.println("azul! "+item.getText(0));
					IFile novoConteudoEvento = (IFile) item.getData();
					Iterator<GlobalEventObj> eventIterator = eventList.iterator();
					while(eventIterator.hasNext()){
						GlobalEventObj event = eventIterator.next();
						if(event.getGlobalEventPK().getEventId().equalsIgnoreCase(item.getText(0))){
							// The event's description receives the file content as UTF-8.
							PluginEncodeValidator validator = new PluginEncodeValidator(novoConteudoEvento.getLocation().toFile());
							event.setEventDescription(validator.getUtf8EncodedString());
						}	
					}
				}
			}			
			
			return ExportECMEvents.export(page.getEcmServer(),eventList);
			
		}catch (Exception e) {
			e.printStackTrace();
			// Shows a friendlier message when one is available; a null result falls back to the
			// original exception.
			Exception friendlyException = new ExceptionFriendlier().getFriendlyException(e);
			if (friendlyException == null) {
				friendlyException = e;
			}
			MessageDialog.openError(this.page.getShell(), Messages.ERRO_NA_EXPORTACAO, friendlyException.getMessage());
			return false;
		}
		
	}

	@Override
	public boolean performCancel() {
		return super.performCancel();
	}
	
	/**
	 * Returns null when no server is chosen on the page; otherwise this also replaces the shared
	 * client.
	 */
	public List<GlobalEventObj> getEventListFromServer() throws Exception{
		
		List<GlobalEventObj> eventos = null;
		WelreliaServer server = page.getEcmServer();
		if(server != null) {
			String host = server.getServerLocation();
			int port = server.getPort();
			globalEventClient = new GlobalEventRestClient(host, port);
			eventos = globalEventClient.getEventList(server.getUser(), server.getPassword());
		}
		
		return eventos;
		
	}
	
}

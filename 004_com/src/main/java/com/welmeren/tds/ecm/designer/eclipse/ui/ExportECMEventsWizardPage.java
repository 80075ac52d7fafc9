/*
 * Wizard page that lists local event scripts and a server's global events in a two-column table
 * and lets the user choose an export operation for each row. createControl builds a server combo,
 * a selection-mode combo and the table, then calls populateEventsTable, which both combo listeners
 * call again. Each fill gathers local .js files into arquivosLocais, fetches the server's events
 * over REST into eventos, and adds one row with a read-only CCombo editor per local-only file and
 * per server event. A row's data holds either the local IFile or the server's GlobalEventObj, and
 * the colour of its name reflects the chosen operation. The server id and folder name are shared
 * by the setters and the listener, and the events folder has to be set before any fill that reads
 * it.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ExportECMEventsWizardPage extends WizardPage {
	/** One of the possible selected ecmServer */
	private String ecmServerId;

	/**
	 * Foldername to initially select in the eventfolders list. Usually the same as
	 * ecmServer name.
	 */
	private String folderName;

	/** Main container */
	private Composite container;

	/** List of ecmServers */
	private Combo serverBox;

	/** Selection mode */
	private Combo comboBoxSelectionMode;

	/** List of available events to export */
	private Table eventsTable;

	/** True if serverBox should be enabled */
	private boolean serverEnable = true;

	/**
	 * Replaced by a new client on each getEventListFromServer call that finds a matching server.
	 */
	private GlobalEventRestClient globalEventClient;

	/** Local files in parent folder */
	private List<IFile> arquivosLocais;

	/** Event in the Ecm Server */
	private List<GlobalEventObj> eventos = null;

	/** Eclipse folder containing the eventfolders folders */
	private IContainer ECMEventsfolder;

	/*
	 * Options to select during exporting operations for events which already
	 * exist on the server
	 */
	private String[] updateOptions = { Messages.MANTER_EVENTO, Messages.ATUALIZAR_EVENTO,
			Messages.ELIMINAR_EVENTO };

	/**
	 * Options to select during exporting operations for events which do not
	 * exist on the server
	 */
	private String[] newOptions = { Messages.NOVO_EVENTO, Messages.IGNORAR };

	public IContainer getECMEventsfolder() {
		return ECMEventsfolder;
	}

	public Table getEventsTable() {
		return eventsTable;
	}

	/**
	 * Must be called before createControl when a folder name is preset or the mode is above the
	 * first, because populateEventsTable dereferences this container without a null check.
	 */
	public void setECMEventsfolder(IContainer eCMEventsfolder) {
		this.ECMEventsfolder = eCMEventsfolder;
	}

	/**
	 * Wizard Page for export ECM Events
	 */
	public ExportECMEventsWizardPage() {
		// The page starts incomplete and becomes complete only after a fill whose server fetch
		// throws no exception.
		super(Messages.EXPORTAR_EVENTO_WELRELIA);
		setTitle(Messages.EXPORTAR_EVENTO_WELRELIA);
		setDescription(Messages.ExportECMEventsWizardPage_Description);
		this.setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// where we place all the elements
		container = new Composite(parent, SWT.NULL);
		// Three columns: the label takes the first, and every control after it spans the other
		// two.
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		container.setLayout(layout);

		// Servidor
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.SERVIDOR);

		serverBox = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		serverBox.setLayoutData(gd);

		// populate the servers combo
		serverBox.setItems(ECMServerUtils.getServersArray());
		// serverEnable is read only here, so setServerEnable has an effect only when called before
		// createControl.
		serverBox.setEnabled(this.serverEnable);
		serverBox.addSelectionListener(serverComboListener);

		// A server id preset before the control existed is reapplied now that serverBox exists,
		// and folderName follows it.
		if (this.ecmServerId != null && !this.ecmServerId.isEmpty()) {
			setEcmServerId(this.ecmServerId);
			serverBox.setText(this.ecmServerId);
		}

		label = new Label(container, SWT.NULL);
		label.setText("Tipo seleção");//traduzir

		comboBoxSelectionMode = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// A copy of the server combo's GridData, so this combo also spans the remaining two columns.
		comboBoxSelectionMode.setLayoutData(GridDataFactory.copyData(gd));
		// The selected index drives populateEventsTable: 0 reads only the server's folder, 1 also
		// adds files from the events folder itself, and 2 also adds files from the overload that
		// takes the server id.
		comboBoxSelectionMode.setItems(new String[] { "Somente eventos do servidor", "Eventos do servidor e eventos gerais",
				"Eventos de todos os servidores" });//traduzir
		comboBoxSelectionMode.select(0);
		comboBoxSelectionMode.addSelectionListener(comboBoxSelectionModeListener);

		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		eventsTable = new Table(container, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

		// title line
		eventsTable.setLinesVisible(true);
		eventsTable.setHeaderVisible(true);
		String[] titles = { Messages.EVENTO, Messages.OPERACAO };
		// Each title is padded with spaces to 70 characters before pack, so pack sizes the column
		// to the padded text rather than the short title.
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(eventsTable, SWT.NULL);
			column.setWidth(70);
			column.setText(pad(titles[i], 70, ' '));
			column.pack();
		}

		gd.verticalSpan = 7;
		gd.heightHint = 400;
		eventsTable.setLayoutData(gd);
		// events list goes here
		eventsTable.setEnabled(false);

		// The first fill uses whatever server id was preset; with none, folderName is null and no
		// local server folder is read.
		populateEventsTable();
		setControl(container);
	}

	/**
	 * Appends c until the length reaches size, so "abc" with size 5 gives "abc  ", and a string
	 * already that long comes back unchanged.
	 */
	private String pad(String s, int size, char c) {
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < size) {
			sb.append(c);
		}

		return sb.toString();
	}

	private SelectionListener serverComboListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			// The id and the folder name both come from the combo text, and the page stays
			// incomplete unless the refill's fetch succeeds.
			ecmServerId = folderName = serverBox.getText();
			setPageComplete(false);
			populateEventsTable();
		}
	};

	private SelectionListener comboBoxSelectionModeListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			populateEventsTable();
		};
	};

	/**
	 * Returns null when no server matches the combo text; client exceptions propagate to
	 * populateEventsTable, which turns them into the page's error message.
	 */
	public List<GlobalEventObj> getEventListFromServer() throws Exception {
		List<GlobalEventObj> eventos = null;
		WelreliaServer server = this.getEcmServer();

		if (server != null) {
			String host = server.getServerLocation();
			int port = server.getPort();
			this.globalEventClient = new GlobalEventRestClient(host, port);
			eventos = this.globalEventClient.getEventList(server.getUser(), server.getPassword());
		}

		return eventos;
	}

	/**
	 * Fill the table with the selected server's events
	 */
	public void populateEventsTable() {
		final Color red = this.getShell().getDisplay().getSystemColor(SWT.COLOR_RED);
		final Color blue = this.getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE);
		final Color green = this.getShell().getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN);
		final Color gray = this.getShell().getDisplay().getSystemColor(SWT.COLOR_GRAY);

		// The table's children are the CCombo editors of the previous fill, so they are disposed
		// before the rows are removed; otherwise old combos would stay drawn over the new rows.
		for (Control item : eventsTable.getChildren()) {
			if (!item.isDisposed()) {
				item.dispose();
			}
		}

		eventsTable.removeAll();
		eventsTable.setEnabled(false);

		// Reset on each fill; it stays empty when there is no folder name or no member with that
		// name.
		arquivosLocais = new ArrayList<IFile>();

		if (folderName != null) {
			IContainer folder = (IContainer) ECMEventsfolder.findMember(folderName);

			if (folder != null) {
				arquivosLocais = ECMEventsUtils.getCustomizationFiles(folder);
			}
		}

		// Files from the server's own folder are added first, and addOnlyNewEvents skips later
		// files with an already listed name, so a server file wins over a general file of the same
		// name.
		if (comboBoxSelectionMode.getSelectionIndex() >= 1) {
			List<IFile> generals = ECMEventsUtils.getCustomizationFiles(ECMEventsfolder);
			addOnlyNewEvents(generals);

			if (comboBoxSelectionMode.getSelectionIndex() >= 2) {
				List<IFile> alls = ECMEventsUtils.getCustomizationFiles(ECMEventsfolder, ecmServerId);
				addOnlyNewEvents(alls);
			}
		}

		// Clearing the message first keeps an old error from outliving a successful refill.
		this.setErrorMessage(null);

		try {
			eventos = getEventListFromServer();
			// A null result, meaning no matching server, also marks the page complete. When the
			// fetch throws, eventos keeps the list from the previous fill.
			setPageComplete(true);
		} catch (Exception e) {
			// Tenta converter para exception "amigável". Esse método procura exceptions
			// conhecidas e troca a mensagem genérica por uma mais específica.
			Exception friendlyException = new ExceptionFriendlier().getFriendlyException(e);
			if (friendlyException != null) {
				this.setErrorMessage(friendlyException.getMessage());
			} else {
				this.setErrorMessage(e.getMessage());
			}

			setPageComplete(false);
			e.printStackTrace();
		}

		// Iterate through local event files to find the ones not yet on the server
		for (final IFile arq : arquivosLocais) {
			// A file counts as new when no server event id plus ".js" matches its name, ignoring
			// case; for example "Save.js" matches event id "save".
			boolean novoEvento = true;

			if ((eventos != null) && (eventos.size() > 0)) {

				for (GlobalEventObj evento : eventos) {
					if (arq.getName().equalsIgnoreCase(evento.getGlobalEventPK().getEventId() + ".js")) {
						novoEvento = false;
					}
				}
			}

			if (novoEvento) {
				TableItem item = new TableItem(eventsTable, SWT.NULL);
				// String.replace removes every occurrence of ".js" in the name, not just the
				// suffix.
				item.setText(0, arq.getName().replace(".js", ""));
				item.setData(arq);
				item.setForeground(0, green);

				TableEditor editor = new TableEditor(eventsTable);
				editor.horizontalAlignment = SWT.LEFT;
				editor.grabHorizontal = true;

				if ((editor.getEditor() != null) && !editor.getEditor().isDisposed()) {
					(editor.getEditor()).dispose();
				}

				final CCombo combo = new CCombo(eventsTable, SWT.READ_ONLY);

				for (String option : newOptions) {
					combo.add(pad(option, 20, ' '));
				}

				// The initial text is the unpadded option while the list items are padded, so the
				// listener compares trimmed strings for both to match.
				combo.setText(newOptions[0]);

				editor.minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
				// Column 1 is resized for each row, so it ends at the width of the last combo
				// created.
				eventsTable.getColumn(1).setWidth(editor.minimumWidth);

				combo.setFocus();

				editor.setEditor(combo, item, 1);

				combo.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// Only the colour changes here; the row data stays the local IFile
						// whichever option is chosen.
						if (combo.getText().trim().equals(newOptions[0].trim())) {
							item.setForeground(0, green);
						} else if (combo.getText().trim().equals(newOptions[1].trim())) {
							item.setForeground(0, gray);
						}
					};
				});
			}
		}

		if ((eventos != null) && (eventos.size() > 0)) {
			for (GlobalEventObj evento : eventos) {

				// Adiciona item à tabela
				final TableItem item = new TableItem(eventsTable, SWT.NULL);
				item.setData(evento);
				item.setText(0, evento.getGlobalEventPK().getEventId());

				TableEditor editor = new TableEditor(eventsTable);
				editor.grabHorizontal = true;
				editor.horizontalAlignment = SWT.LEFT;

				final CCombo combo = new CCombo(eventsTable, SWT.READ_ONLY);

				for (String option : this.updateOptions) {
					combo.add(pad(option, 20, ' '));
				}

				// isEventChanged runs only for the first local file whose name matches, and
				// diffBase stays false when there is no local copy, so server-only events start as
				// Keep and gray.
				boolean diffBase = false;

				for (IFile arq : arquivosLocais) {
					if (arq.getName().equalsIgnoreCase(evento.getGlobalEventPK().getEventId() + ".js")) {
						diffBase = ECMEventsUtils.isEventChanged(arq.getLocation().toString(), evento);

						break;
					}
				}

				// A changed event has its row data switched from the server event to the local
				// IFile, and Update is preselected.
				if (diffBase) {
					item.setForeground(0, blue);

					for (IFile arq2 : arquivosLocais) {
						if (arq2.getName().equalsIgnoreCase(item.getText(0) + ".js")) {
							item.setData(arq2);

							break;
						}
					}

					combo.setText(updateOptions[1]);
				} else {
					item.setForeground(0, gray);
					combo.setText(updateOptions[0]);
				}

				editor.minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

				eventsTable.getColumn(1).setWidth(editor.minimumWidth);
				combo.setFocus();
				combo.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// Delete only turns the name red and leaves the data as the last choice
						// set it. Keep puts back the server event found by id, and Update puts
						// back the local file, but only if a file with that name exists.
						if (combo.getText().trim().equals(updateOptions[2].trim())) {
							item.setForeground(0, red);
						} else if (combo.getText().trim().equals(updateOptions[0].trim())) {
							item.setForeground(0, gray);

							for (GlobalEventObj evento : eventos) {
								if (evento.getGlobalEventPK().getEventId()
										.equalsIgnoreCase(item.getText(0))) {
									item.setData(evento);

									break;
								}
							}
						} else if (combo.getText().trim().equals(updateOptions[1].trim())) {
							item.setForeground(0, blue);

							for (IFile arq2 : arquivosLocais) {
								if (arq2.getName().equalsIgnoreCase(item.getText(0) + ".js")) {
									item.setData(arq2);

									break;
								}
							}
						}
					}
				});
				editor.setEditor(combo, item, 1);
			}
		}

		// The table is enabled even after a failed fetch; it then shows the local rows and, when
		// an earlier fill succeeded, that fill's server events.
		eventsTable.setEnabled(true);
	}
	
      /**
       * Appends each file whose exact, case-sensitive name is not yet in arquivosLocais, checking
       * against the growing list, so duplicates inside files are skipped too. arquivosLocais must
       * already be initialised, which populateEventsTable does before calling this.
       */
      public void addOnlyNewEvents(final List<IFile> files){

        for(IFile iFile : files){
          
          String fileName = iFile.getName();
          boolean isNew = true;
          
          for(IFile serverFile : arquivosLocais){
            if(fileName.equals(serverFile.getName())){
              isNew = false;
              break;
            }
          }
          
          if(isNew)
            arquivosLocais.add(iFile);
        }

      }
      
	/**
	 * Disable combobox and set wizard as completed
	 */
	public void setDisable() {
		// The page is marked complete whether or not the last fetch succeeded.
		serverBox.setEnabled(false);
		container.setEnabled(false);
		setPageComplete(true);
	}

	/**
	 * Set the selected server in the server-combo
	 * 
	 * @param newEcmServerId
	 */
	public void setEcmServerId(String newEcmServerId) {
		// Before createControl serverBox is null, so the id is only stored. Afterwards the combo
		// text is set unless it already equals a non-empty id, and this method never calls
		// populateEventsTable itself.
		this.ecmServerId = newEcmServerId;
		this.folderName = newEcmServerId;
		if (serverBox != null) {
			boolean newServerIdIsValid = (newEcmServerId != null && !newEcmServerId.isEmpty());
			if (newServerIdIsValid && serverBox.getText().equals(newEcmServerId)) {
				return;
			}

			serverBox.setText(ecmServerId);
		}
	}

	/**
	 * Mark combobox as Enabled or disabled
	 * 
	 * @param value
	 */
	public void setServerEnable(boolean value) {
		this.serverEnable = value;
	}

	public WelreliaServer getEcmServer() {
		// Looks the server up by the combo's current text, so it requires createControl to have
		// run.
		return ECMServerUtils.getECMServer(serverBox.getText());
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public boolean isPageComplete() {
		return super.isPageComplete();
	}
}

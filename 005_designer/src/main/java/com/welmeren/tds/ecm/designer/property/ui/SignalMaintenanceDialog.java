/*
 * Modal dialog for listing, creating and deleting signals through a WSMethods client built from
 * the diagram's server settings. The constructor fails early when no server is configured. open
 * lays out the widgets, schedules the first table load and runs the event loop until the shell is
 * disposed. Create and delete each call the web service and then rebuild the whole table with
 * updateSignalTable. Double-clicking a row closes the dialog, and open returns that row's
 * description; otherwise it returns an empty string.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.WSMethods;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class SignalMaintenanceDialog extends Dialog {

	Shell shell;
	Text input;
	Button closeButton;
	Button confirmBtn;
	Button btdeleteSignal;
	Table tabela;
	int companyId;

	public static String MECHANISM_NAME = "Usuário"; //$NON-NLS-1$

	/**
	 * Stays empty until a row is double-clicked; open returns this value.
	 */
	String selectedDocumentId = new String();

	Diagram diagram;

	WSMethods ws;
	/**
	 * The last fetched list, replaced on every reload and left empty after a failed fetch.
	 */
	List<Signal> sinais = new ArrayList<Signal>();

	public SignalMaintenanceDialog(Shell parent, Diagram diagram) throws Exception {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public SignalMaintenanceDialog(Shell parent, Diagram diagram, int style) throws Exception {
		super(parent, style);
		setText(Messages.MANUTENCAO_DE_SINAIS);
		this.diagram = diagram;

		WelreliaServer server = WSFileCacheProvider.getInstance().getECMServer(this.diagram);
		if (server == null) {
			throw new Exception(Messages.DocumentSearchDialog_NoServerError);
		}
		ws = new WSMethods(server.getServerURL(), server.getUser(), server.getPassword(), server.getCompanyId(), server.getUserCode());
		// The server's company id must be an integer string, or construction fails with
		// NumberFormatException.
		companyId = Integer.parseInt(server.getCompanyId());

	}

	public String open() {

		shell = new Shell(getParent(), getStyle());
		shell.setSize(400, 300);
		shell.setText(Messages.MANUTENCAO_DE_SINAIS);

		GridLayout gl = new GridLayout();
		// The layout has four columns. The first row holds the label, a text field spanning two
		// columns and the confirm button. The table spans all four, and the delete button and
		// close button (spanning three) share the last row.
		gl.numColumns = 4;

		shell.setLayout(gl);

		CLabel idLabel = new CLabel(shell, 1);
		idLabel.setText(Messages.DESCRICAO_SINAL);

		GridData gdText = new GridData(GridData.FILL_HORIZONTAL);
		gdText.horizontalSpan = 2;

		input = new Text(shell, SWT.BORDER | SWT.SINGLE);
		input.setLayoutData(gdText);

		confirmBtn = new Button(shell, SWT.BORDER | SWT.PUSH);
		confirmBtn.setText(Messages.CONFIRMAR);

		tabela = new Table(shell, SWT.FULL_SELECTION | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 4;

		tabela.setLayoutData(gd);

		tabela.setHeaderVisible(true);

		TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);

		tc1.setText(Messages.CODIGO);
		tc1.setAlignment(SWT.CENTER);
		tc2.setText(Messages.DESCRICAO);

		tc1.setWidth(60);
		tc2.setWidth(300);

		tabela.addListener(SWT.DefaultSelection, new Listener() {
			public void handleEvent(Event event) {
				// Column 1 holds the description, so open returns the description rather than the
				// id.
				if (event.type == SWT.DefaultSelection) {

					TableItem[] items = tabela.getSelection();
					selectedDocumentId = items[0].getText(1);

					shell.close();
				}
			}
		});
		// Deferred with asyncExec so the first fetch runs from the event loop once the shell is
		// open.
		shell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				updateSignalTable();
			}
		});

		confirmBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				createSignal();
				updateSignalTable();
			}
		});

		btdeleteSignal = new Button(shell, SWT.BORDER | SWT.PUSH);
		btdeleteSignal.setText(Messages.ELIMINA_SINAL);
		btdeleteSignal.setAlignment(SWT.CENTER);
		btdeleteSignal.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Column 0 holds the id passed to deleteSignal. With no row selected, items[0]
				// throws, and the catch shows an error dialog as it does for service failures.
				TableItem[] items = tabela.getSelection();
				try {
					ws.deleteSignal(companyId, items[0].getText(0));
					updateSignalTable();

				} catch (Exception ioe) {
					btdeleteSignal.getDisplay().asyncExec(new Runnable() {

						@Override
						public void run() {
							MessageDialog.openError(btdeleteSignal.getShell(), Messages.SignalMaintenanceDialog_5,  ioe.getMessage());
						}
					});

					ioe.printStackTrace();
				}

			}
		});

		final GridData gdbutton2 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		closeButton = new Button(shell, SWT.BORDER | SWT.PUSH);
		closeButton.setText(Messages.FECHAR);
		gdbutton2.horizontalSpan = 3;
		closeButton.setLayoutData(gdbutton2);

		closeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.open();

		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch()) {
				shell.getDisplay().sleep();
			}
		}

		return selectedDocumentId;
	}

	private void createSignal() {

		// Blank or whitespace-only text is rejected before any service call is made.
		if ((input.getText() == null) || (input.getText().trim().isEmpty())) {
			MessageDialog.openError(shell, Messages.SignalMaintenanceDialog_7, Messages.SignalMaintenanceDialog_9);
			return;
		}
		// The controls are disabled while the blocking createSignal call runs.
		input.setEnabled(false);
		confirmBtn.setEnabled(false);
		btdeleteSignal.setEnabled(false);
		String result = ws.createSignal(companyId, input.getText());
		// The trimmed reply is compared with a fixed message text that marks success; any other
		// reply is shown to the user as the error.
		if (!result.trim().equals(Messages.SignalMaintenanceDialog_6)) {
			MessageDialog.openError(shell, Messages.SignalMaintenanceDialog_7, result);
		}
		input.setEnabled(true);
		confirmBtn.setEnabled(true);
		btdeleteSignal.setEnabled(true);
		tabela.setEnabled(true);

	}

	private void updateSignalTable() {
		input.setEnabled(false);
		confirmBtn.setEnabled(false);
		btdeleteSignal.setEnabled(false);
		tabela.setEnabled(false);

		// Clearing and setting the item count to zero removes every row before the rows are
		// rebuilt from a fresh fetch.
		tabela.clearAll();
		tabela.setItemCount(0);

		try {
			// A failed fetch shows the error and leaves the table empty instead of throwing to the
			// caller.
			sinais = ws.getListaSinaisFromWS();
		} catch (Exception e) {
			sinais = new ArrayList<Signal>();
			MessageDialog.openError(shell, Messages.SignalMaintenanceDialog_5, e.getMessage());
			e.printStackTrace();
		}

		for (Signal doc : sinais) {
			TableItem item = new TableItem(tabela, SWT.NONE);
			// Column 0 gets the numeric id and column 1 the description, which is the order the
			// delete and double-click handlers read.
			item.setText(0, Integer.toString(doc.getSignalPK().getSignalId()));
			item.setText(1, doc.getDescription());
		}

		input.setEnabled(true);
		confirmBtn.setEnabled(true);
		btdeleteSignal.setEnabled(true);
		tabela.setEnabled(true);

	}

}

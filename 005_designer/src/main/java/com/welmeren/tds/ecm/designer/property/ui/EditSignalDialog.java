/*
 * Lets the user pick a signal for a BPMN signal event from the list WSFileCacheProvider supplies
 * for the diagram, and writes the choice back into the given BpmnSignalData. open builds the
 * shell, starts populateRoleCombo and then runs a modal event loop until the shell is disposed.
 * The list is fetched on a background thread. The combo and OK button, which createContents
 * disables, are enabled only once the results are posted back through asyncExec. The OK listener
 * stores the chosen description and its id from mapMecanismo in fields, and open reads those
 * fields after the loop ends.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.Signal;
import com.welmeren.tds.ecm.server.swt.SWTRunnable;

import java.util.HashMap;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnSignalData;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class EditSignalDialog extends Dialog {

	
	public static String MECHANISM_NAME = Messages.PAPEL;
	/**
	 * Set only by the OK handler after a valid choice. Cancel or closing the window leaves it
	 * false, so open returns null and the signal is left unchanged.
	 */
	public boolean selected;
	public String fieldValueInput;

	String noRoles = "Nenhum Sinal Disponível";
	private Diagram diagram;
	private CCombo roleCombo;
	private Button okButton;
	/**
	 * Maps each signal description to its signal id. The background thread fills it, and the OK
	 * handler reads it to turn the combo text back into an id.
	 */
	private HashMap<String,Integer> mapMecanismo;
	private Shell shell;
	private String signalValue;
	private int signalId;

	public EditSignalDialog(Shell parent, Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public EditSignalDialog(Shell parent, Diagram diagram, int style) {
		super(parent, style);
		setText("Evento Sinal");
		this.diagram = diagram;
	}

	public String open(BpmnSignalData sinal) {
		// Cria uma nova shell para ser retornado ao usuário como uma janela
		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);
		// escolhe a posicao inicial (no meio da janela principal)
		Point location = getParent().getShell().getLocation();
		Point size = getParent().getShell().getSize();
		// Centres the shell using a fixed 300x150 offset. A parent at x=100 with width 1000 puts
		// the dialog at x=100+(1000-300)/2=450.
		shell.setLocation(location.x + (size.x - 300) / 2, location.y + (size.y - 150) / 2);
		// cria os elementos
		createContents(shell);

		// Gera a lista de sinais
		populateRoleCombo(sinal);

		shell.open();
		Display display = getParent().getDisplay();
		// Blocks here, dispatching events, until OK or cancel closes the shell. The background
		// load may finish at any point during this loop.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		if (selected) {

			// Salva as alterações no sinal
			sinal.setValue(signalValue);
			sinal.setSignalId(signalId);
			return signalValue;

		}
		// View aborted by user
		return null;
	}

	/**
	 * Fetches the signals off the display thread so the dialog stays responsive. It then posts the
	 * widget changes through asyncExec, because SWT widgets may only be touched on the display
	 * thread. The signal whose id matches sinal becomes the initial combo text.
	 */
	public void populateRoleCombo(final BpmnSignalData sinal) {
		// Adiciona os sinais à lista
		Thread populateCompanyCombo = new Thread(new SWTRunnable(roleCombo) {

			@Override
			public void run() {
				mapMecanismo = new HashMap<String, Integer>();
				final List<Signal> listaMecanismoPapeis = WSFileCacheProvider.getInstance().getListaSinais(diagram, null);
				// A null list yields an empty array, which the posted update turns into the single
				// noRoles placeholder.
				final String[] roles = new String[listaMecanismoPapeis != null ? listaMecanismoPapeis.size() : 0];
				int counter = 0;
				String text = null;
				if (listaMecanismoPapeis != null) {

					for (Signal role : listaMecanismoPapeis) {

						if (sinal != null && role.getSignalPK().getSignalId() == sinal.getSignalId()) {
							text = role.getDescription();
						}
						// Descriptions are the keys, so two signals with the same description keep
						// only the later id in the map, while both entries still appear in the
						// combo.
						mapMecanismo.put(role.getDescription(),role.getSignalPK().getSignalId());

						roles[counter++] = role.getDescription();
					}

				}

				final String selectedRole = text;
				asyncExec(new Runnable() {
					@Override
					public void run() {

						if (roles.length > 0) {
							roleCombo.setItems(roles);
							if (selectedRole != null) {								
								roleCombo.setText(selectedRole);
							} else {
								// No signal matched the current id, or sinal was null, so the
								// combo starts blank and the user must choose.
								roleCombo.setText("");
							}

						} else {
							roleCombo.setItems(new String[] { noRoles });
							roleCombo.setText(noRoles);
						}
						roleCombo.setEnabled(true);
						okButton.setEnabled(true);

					}
				});
			}
		});

		populateCompanyCombo.start();
	}

	private void createContents(final Shell shell) {

		shell.setLayout(new GridLayout(2, true));

		Label roleLabel = new Label(shell, SWT.NONE);
		roleLabel.setText("Sinal");

		roleCombo = new CCombo(shell, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		roleCombo.setEnabled(false);
		roleCombo.setText("Carregando Sinais");
		roleCombo.setLayoutData(data);

		okButton = new Button(shell, SWT.PUSH);
		okButton.setText(Messages.OK);
		okButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		okButton.setLayoutData(data);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The placeholder is refused explicitly because it has no id in mapMecanismo.
				if (roleCombo.getText().equals(noRoles)) {

					MessageDialog.openError(shell, Messages.ERRO, Messages.PaperMechanismDialog_NoPaperError);
					return;

				}
				// The combo is editable, so typed text that is not a known description gives null
				// here and is rejected with the same error.
				Integer id = mapMecanismo.get(roleCombo.getText());
				if (id == null) {
					MessageDialog.openError(shell, Messages.ERRO, Messages.PaperMechanismDialog_NoPaperError);
					return;
				}
				selected = true;
				signalValue = roleCombo.getText();
				signalId = id;
				shell.close();
			}
		});
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}
		});

		shell.setDefaultButton(okButton);
	}

}

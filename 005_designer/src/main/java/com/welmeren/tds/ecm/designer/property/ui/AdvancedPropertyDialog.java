/*
 * Shows a modal dialog that asks for a name and a value for an advanced process property, and
 * returns them as an AdvancedPropertyProcess. open places the shell over the parent, lets
 * createContents build the fields and buttons, and then runs the event loop until a button closes
 * the shell. The OK and Cancel listeners write the propriedade and valor fields, and open reads
 * them once the loop ends. Subclasses supply validar, which is only consulted when no existing
 * controller was passed in.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.AdvancedPropertyProcess;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Text;

/**
 * Abstract so that each caller supplies its own validar rule for new name and value pairs.
 */
public abstract class AdvancedPropertyDialog extends Dialog {

	public static String MECHANISM_NAME = "Executor Atividade";

	private Text nameText;

	private Text valueText;

	private String propriedade;

	private String valor;

	public AdvancedPropertyDialog(final Shell parent, final Diagram diagram) {
		this(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public AdvancedPropertyDialog(final Shell parent, final Diagram diagram,
			final int style) {
		super(parent, style);
		setText(Messages.PROPRIEDADES_AVANCADAS_PROCESSO);
	}

	/**
	 * Returns the controller with the entered id and value, creating a new one when null was
	 * passed, or null when propriedade is still null after the loop, as after Cancel or after
	 * closing a fresh dialog from its title bar.
	 */
	public AdvancedPropertyProcess open(AdvancedPropertyProcess controller) {

		final Shell shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		shell.setSize(430, 150);
		final Point location = getParent().getShell().getLocation();
		final Point size = getParent().getShell().getSize();
		// Worked example: a parent at x 100 with width 800 gives 100 + (800 - 430) / 2 = 285.
		shell.setLocation(location.x + (size.x - shell.getSize().x) / 2,
				location.y + (size.y - shell.getSize().y) / 2);

		if (controller != null
				&& !(controller instanceof AdvancedPropertyProcess)) {
			controller = null;
		}

		createContents(shell, controller);

		shell.open();
		final Display display = getParent().getDisplay();
		// Blocks here until OK or Cancel disposes the shell, so the fields read below already hold
		// the user's choice.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// The new process object is only created after the loop, so nothing is built for a
		// cancelled dialog.
		if (controller == null) {
			controller = new AdvancedPropertyProcess();
		}

		if (propriedade != null) {
			controller.setId(propriedade);
			controller.setValue(valor);
			return controller;
		} else {
			return null;
		}

	}

	private void createContents(final Shell shell,
			final AdvancedPropertyProcess controller) {

		shell.setLayout(new GridLayout(2, true));

		final Label NameLabel = new Label(shell, SWT.NONE);
		NameLabel.setText(Messages.NOME);
		nameText = new Text(shell, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		nameText.setLayoutData(data);

		final Label valueLabel = new Label(shell, SWT.NONE);
		valueLabel.setText(Messages.VALOR);
		valueText = new Text(shell, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		valueText.setLayoutData(data);

		// An existing property keeps its id: the name field is prefilled and disabled, so OK
		// writes back the same id with the edited value.
		if (controller != null && controller.getId() != null) {
			nameText.setEnabled(false);
			nameText.setText(controller.getId());
			valueText.setText(controller.getValue());
		}

		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText(Messages.OK);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {

				// An empty name keeps the dialog open, and propriedade stays untouched.
				if (nameText.getText().equals("")) {
					MessageDialog
							.openError(
									shell,
									Messages.ERRO,
									Messages.AdvancedPropertyDialog_NoNameError);
					return;
				}

				// Validation only applies to new properties
				String validacao = null;
				if (controller == null) {
					validacao = validar(nameText.getText(), valueText.getText());
				}

				// validar reports acceptance with null and a rejection with an error message,
				// which is shown while the dialog stays open.
				if (validacao == null) {
					propriedade = nameText.getText();
					valor = valueText.getText();
					shell.close();
				} else {
					MessageDialog.openError(shell, Messages.ERRO, validacao);
				}

			}
		});

		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(Messages.CANCELAR);
		data = new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1);
		cancel.setLayoutData(data);

		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Clearing both fields is what makes open return null.
				propriedade = null;
				valor = null;
				shell.close();
			}
		});

		// Pressing Enter in either text field triggers the OK listener.
		shell.setDefaultButton(ok);
	}

	/**
	 * Returns null to accept the pair, or an error message to show to the user.
	 */
	public abstract String validar(String nome, String valor);
}

/*
 * Builds a two-row wizard form that asks for a mechanism code and a description, and hands the two
 * Text widgets to the caller through getters. AlphanumericListener filters what can be typed into
 * the code field on SWT.Verify. The constructor marks the page incomplete, but createControl marks
 * it complete once the controls exist, so the page can finish even with both fields empty.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.editors.AlphanumericListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class CreateMechanismWizardPage extends WizardPage {

	/**
	 * Created in createControl, so getMecanismId returns null if called before the page's controls
	 * exist.
	 */
	private Text mecanismId;
	private Text mecanismText;

	public CreateMechanismWizardPage(final ISelection selection) {
		super(Messages.NOVO_MECANISMO_WELRELIA);
		setTitle(Messages.NOVO_MECANISMO_WELRELIA);
		setDescription(Messages.CreateMechanismWizard_TitleDescription);
		setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		final GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Two columns give label and field pairs, with the code row first and then the description
		// row, because children fill cells in creation order.
		layout.numColumns = 2;
		layout.verticalSpacing = 6;

		// Each text field gets its own GridData, so both stretch across the second column.
		final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		final Label lblCode = new Label(container, SWT.NONE);
		lblCode.setText(Messages.CODIGO);

		mecanismId = new Text(container, SWT.BORDER);
		mecanismId.setLayoutData(gd);
		mecanismId.addListener(SWT.Verify, new AlphanumericListener());

		// Any key release marks the page complete, and nothing marks it incomplete again, even if
		// the field is cleared.
		mecanismId.addListener(SWT.KeyUp, new Listener() {

			public void handleEvent(final Event event) {
				setPageComplete(true);
			}

		});

		final Label lblDescription = new Label(container, SWT.NONE);
		lblDescription.setText(Messages.DESCRICAO);

		mecanismText = new Text(container, SWT.BORDER);
		mecanismText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		setPageComplete(true);
		setControl(container);
	}

	/**
	 * @return O campo que será o ID do mecanismo.
	 */
	public Text getMecanismId() {
		return mecanismId;
	}

	/**
	 * @return O campo que será o texto do Mecanismo
	 */
	public Text getMecanismText() {
		return mecanismText;
	}
}

/*
 * First wizard page: a single-column table that lists the two script types, with the workflow type
 * selected when the controls are built. The wizard reads the chosen entry through getSelection to
 * pick the next page. The page allows moving forward while an entry is selected but never reports
 * itself complete, so Finish stays disabled while it is shown.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class CreateScriptGeneralWizardPage extends WizardPage {

	/**
	 * These exact strings are both the table entries and the values the wizard compares against,
	 * so changing one also changes the routing key.
	 */
	public final static String WORKFLOW_SCRIPT = "Script Evento Workflow";
	public final static String FORM_SCRIPT = "Script Evento da Definição de Formulário";
	private TableViewer createList;

	protected CreateScriptGeneralWizardPage(final ISelection fselection) {
		super(Messages.NOVO_SCRIPT);
		setTitle(Messages.NOVO_SCRIPT);
		setDescription(Messages.CreateScriptGeneralWizardPage_Description);
	}

	@Override
	public void createControl(final Composite composite) {
		final Composite mainComposite = new Composite(composite, SWT.NONE);
		final GridLayout gridLayout = new GridLayout(1, false);
		mainComposite.setLayout(gridLayout);

		final Group transfoGroup = new Group(mainComposite, SWT.BORDER);
		transfoGroup.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(3, 1).create());
		transfoGroup.setLayout(new GridLayout(1, true));

		final Label selectImportLabel = new Label(transfoGroup, SWT.NONE);
		selectImportLabel.setText(Messages.SELECIONE_O_TIPO);

		createList = new TableViewer(transfoGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		createList.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		createList.setContentProvider(new ArrayContentProvider());

		final String[] importListItems = new String[] { CreateScriptGeneralWizardPage.WORKFLOW_SCRIPT,
				CreateScriptGeneralWizardPage.FORM_SCRIPT };

		createList.setInput(importListItems);
		// Preselecting the first element means getSelection returns WORKFLOW_SCRIPT unless the
		// user picks the other entry.
		createList.setSelection(new StructuredSelection(createList.getElementAt(0)));

		setControl(mainComposite);
	}

	public String getSelection() {
		final Object first = ((IStructuredSelection) createList.getSelection()).getFirstElement();
		// Returns the selected entry's toString, or null when nothing is selected.
		return first == null ? null : first.toString();
	}

	@Override
	public boolean canFlipToNextPage() {
		if (getSelection() != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPageComplete() {
		// Always false, which keeps the wizard's canFinish false while this page is current.
		return false;
	}
}

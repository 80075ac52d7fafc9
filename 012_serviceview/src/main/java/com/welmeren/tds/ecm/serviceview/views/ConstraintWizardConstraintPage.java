/*
 * Builds a list of filter constraints, each kept as one string "column;initial;final;type". The
 * caller sets the columns, and optionally existing constraints, before createControl, and
 * initialize fills the combos and shows the list. Adding joins the four inputs into that string
 * and skips exact duplicates, while removing deletes by the list's selection indices. After each
 * change montaLista rebuilds the visible list from constraints, which is what getConstraints
 * returns.
 */
package com.welmeren.tds.ecm.serviceview.views;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ConstraintWizardConstraintPage extends WizardPage {

	private List<String> allColumns;
	private java.util.List<String> constraints;
	private org.eclipse.swt.widgets.List lstConstraints;
	private Combo cmbColuna;
	private Text txtValorInicial;
	private Text txtValorFinal;
	private Combo cmbTipo;

	/**
	 * Create the wizard page
	 */
	public ConstraintWizardConstraintPage()  {
		super("wizardPage");
		setTitle(Messages.CONFIGURACAO_DE_FILTRO);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.ConstraintWizardConstraintPage_2);
	}

	/**
	 * Create contents of the wizard.
	 * @param parent
	 */
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);

		// Five columns: first the header labels, then the input row ending with the add button,
		// then the constraint list spanning four columns with the remove button in the fifth.
		final GridLayout gridLayout = new GridLayout(5, false);
		container.setLayout(gridLayout);

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.COLUNA);

		label = new Label(container, SWT.NONE);
		label.setText(Messages.VALOR_INICIAL);
		
		label = new Label(container, SWT.NONE);
		label.setText(Messages.VALOR_FINAL);
		
		label = new Label(container, SWT.NONE);
		label.setText(Messages.TIPO);

		label = new Label(container, SWT.NONE);
		label.setText("");

		cmbColuna = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);

		txtValorInicial = new Text(container, SWT.BORDER | SWT.SINGLE);
		
		txtValorFinal = new Text(container, SWT.BORDER | SWT.SINGLE);
		
		cmbTipo = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);

		Button btAdd = new Button(container, SWT.PUSH);
		btAdd.setText(Messages.ADICIONAR);
		btAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				adicionaConstraint();
			}
		});

		final GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 4;
		gd.heightHint = 100;
		lstConstraints = new org.eclipse.swt.widgets.List(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		lstConstraints.setLayoutData(gd);		
		
		Button btRemove = new Button(container, SWT.PUSH);
		btRemove.setText(Messages.REMOVER);
		btRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeConstraint();
			}
		});
		
		initialize();
		container.pack();
		setControl(container);
	}
	
	private void initialize(){
		// The type combo offers three fixed values and starts on MUST.
		cmbTipo.setItems(new String[]{"MUST","MUST_NOT","SHOULD"});
		cmbTipo.setText("MUST");
		String[] itens = allColumns.toArray(new String[0]); 
		Arrays.sort(itens);
		cmbColuna.setItems(itens);
		// Reads the first sorted column, so allColumns must hold at least one entry when the page
		// is built.
		cmbColuna.setText(itens[0]);
		
		montaLista();
	}
	
	public void adicionaConstraint() {
		// Example: column NAME, values A and Z, type MUST give "NAME;A;Z;MUST"; empty text fields
		// still leave their separators, as in "NAME;;;MUST".
		String constraint = cmbColuna.getText() + ";" + 
		txtValorInicial.getText() + ";" +
		txtValorFinal.getText() + ";" +				
		cmbTipo.getText();
		if (constraints == null) {
			constraints = new ArrayList<String>();
		}
		// Only a string identical in all four parts is skipped.
		if (!constraints.contains(constraint)){
			constraints.add(constraint);
		}
		montaLista();
	}
	
	public void removeConstraint() {
		int[] indices = lstConstraints.getSelectionIndices();
		if (indices != null && indices.length > 0) {
			// Indices are removed from the last to the first so that, with ascending indices, each
			// removal leaves the positions still to be removed unchanged. This relies on
			// montaLista keeping list row i equal to constraints entry i.
			for (int i = indices.length-1; i > -1; i--) {
				constraints.remove(indices[i]);
			}
		}
		montaLista();
	}

	private void montaLista() {
		// With no constraints yet, the widget keeps its current items.
		if (constraints != null) {
			String[] lista = new String[constraints.size()];
			for (int i = 0; i < constraints.size(); i++) {
				// The visible row swaps each ';' for '-', so "NAME;A;Z;MUST" shows as
				// "NAME-A-Z-MUST" while the stored string keeps its separators.
				lista[i] = constraints.get(i).replaceAll(";", "-");
			}
			lstConstraints.setItems(lista);
		}
	}
	
	@Override
	public boolean canFlipToNextPage() {
		return true;
	}	

	public java.util.List<String> getConstraints() {
		return constraints;
	}

	public void setConstraints(java.util.List<String> constraints) {
		this.constraints = constraints;
	}

	public List<String> getAllColumns() {
		return allColumns;
	}

	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}
}

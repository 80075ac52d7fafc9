/*
 * Edits a list of search constraints. The user picks a column, start and end values, one of the
 * types MUST, MUST_NOT or SHOULD, and a LIKE flag; Add then builds a SearchConstraintDto and
 * appends it unless an equal one already exists. constraints is the model and may be the caller's
 * own list. montaLista rebuilds the display after every add or remove, so display row i always
 * matches constraints index i, which removeConstraint relies on. setAllColumns must be called
 * before createControl.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.foundation.ws.SearchConstraintDto;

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

	private List<SearchConstraintDto> constraints;

	private org.eclipse.swt.widgets.List lstConstraints;

	private Combo cmbColuna;

	private Text txtValorInicial;

	private Text txtValorFinal;

	private Combo cmbTipo;

	private Button btLike;

	/**
	 * Constructor for ConstraintWizardConstraintPage.
	 *
	 */
	public ConstraintWizardConstraintPage() {
		super("wizardPage");
		setTitle(Messages.CONFIGURACAO_DE_FILTRO);
		setDescription(Messages.ConstraintWizardConstraintPage_2);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridData gd;

		// Six grid columns: a row of header labels, then the input row with Add in the sixth cell,
		// then the list spanning five cells with Remove beside it.
		GridLayout layout = new GridLayout(6, false);
		container.setLayout(layout);

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.COLUNA);
		label = new Label(container, SWT.NULL);
		label.setText(Messages.VALOR_INICIAL);
		label = new Label(container, SWT.NULL);
		label.setText(Messages.VALOR_FINAL);
		label = new Label(container, SWT.NULL);
		label.setText(Messages.TIPO);
		label = new Label(container, SWT.NULL);
		label.setText(Messages.ConstraintWizardConstraintPage_UseLike);
		label = new Label(container, SWT.NULL);
		label.setText("");

		cmbColuna = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);

		txtValorInicial = new Text(container, SWT.SINGLE | SWT.BORDER);
		txtValorFinal = new Text(container, SWT.SINGLE | SWT.BORDER);

		cmbTipo = new Combo(container, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);

		btLike = new Button(container, SWT.CHECK);
		btLike.setText("LIKE");
		// The listener does nothing; the checkbox state is read only when Add is pressed.
		btLike.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

			}

		});

		Button btAdd = new Button(container, SWT.PUSH);
		btAdd.setText(Messages.ADICIONAR);
		btAdd.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				adicionaConstraint();
			}
		});

		gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		gd.horizontalSpan = 5;
		gd.heightHint = 100;

		lstConstraints = new org.eclipse.swt.widgets.List(container, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);

		lstConstraints.setLayoutData(gd);

		Button btRemove = new Button(container, SWT.PUSH);
		btRemove.setText(Messages.REMOVER);
		btRemove.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				removeConstraint();
			}
		});

		initialize();
		container.pack();
		setControl(container);
	}

	/**
	 * Fills the type and column combos and the list of constraints.
	 */

	private void initialize() {
		// MUST is the default type.
		cmbTipo.setItems(new String[] { "MUST", "MUST_NOT", "SHOULD" });
		cmbTipo.setText("MUST");

		String[] itens = allColumns.toArray(new String[0]);
		Arrays.sort(itens);
		cmbColuna.setItems(itens);
		// Preselects the first sorted column, which requires the column list to hold at least one
		// entry.
		cmbColuna.setText(itens[0]);
		montaLista();

	}

	public void adicionaConstraint() {
		SearchConstraintDto dto = new SearchConstraintDto();
		dto.setFieldName(cmbColuna.getText());
		dto.setInitialValue(txtValorInicial.getText());
		dto.setFinalValue(txtValorFinal.getText());
		dto.setContraintType(cmbTipo.getText());
		dto.setLikeSearch(btLike.getSelection());
		// The list is created on the first add when none was supplied.
		if (constraints == null) {
			constraints = new ArrayList<SearchConstraintDto>();
		}

		// Whether a duplicate is detected depends on SearchConstraintDto's equals.
		if (!constraints.contains(dto)) {
			constraints.add(dto);
		}
		montaLista();
	}

	public void removeConstraint() {
		int[] indices = lstConstraints.getSelectionIndices();
	
		// Indices are removed from the last selected to the first, so earlier removals cannot
		// shift the rows still to be removed. For example, selecting rows 1 and 3 removes 3 and
		// then 1.
		if (indices != null && indices.length > 0) {
			// Remover do maior pro menor
			for (int i = indices.length - 1; i > -1; i--) {
				constraints.remove(indices[i]);
			}
		}
		montaLista();
	}

	private void montaLista() {
		if (constraints != null) {
			String[] lista = new String[constraints.size()];

			for (int i = 0; i < constraints.size(); i++) {
				SearchConstraintDto dto = constraints.get(i);
				// Each row joins the fields with "-", e.g. "price-10-20-MUST-like". The "-like"
				// suffix appears only when the flag is set.
				lista[i] = dto.getFieldName() + "-" + dto.getInitialValue() + "-" + dto.getFinalValue() + "-" + dto.getContraintType()
						+ (dto.isLikeSearch() ? "-like" : "");
			}

			// When no list exists, montaLista changes nothing and the display stays empty.
			lstConstraints.setItems(lista);
		}
	}

	@Override
	public boolean canFlipToNextPage() {
		return true;
	}

	public List<SearchConstraintDto> getConstraints() {
		return constraints;
	}

	public void setConstraints(List<SearchConstraintDto> constraints) {
		this.constraints = constraints;
	}

	public List<String> getAllColumns() {
		return allColumns;
	}

	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}

}

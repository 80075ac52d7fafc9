/*
 * Provides a wizard page where the user builds the query's sort order by moving column names from
 * a sorted list of all columns into an ordered list of chosen columns. setAllColumns must be
 * called before createControl, because initialize reads allColumns while the page is built. An
 * order set beforehand prefills the right-hand list. Each add or remove rebuilds that list and
 * replaces the order field with a new list that matches what is shown, so getOrder reflects the
 * order in which columns were added. canFlipToNextPage returns false, so Next is never enabled
 * from this page.
 */
package com.welmeren.tds.ecm.dsviewer.views;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ConstraintWizardOrderPage extends WizardPage {
	private List<String> order;
	private List<String> allColumns;

	private org.eclipse.swt.widgets.List lstAllColumns;
	private org.eclipse.swt.widgets.List lstSelectedColumns;
	private Button btSelect;
	private Button btRemove;

	/**
	 * Create the wizard page.
	 */
	public ConstraintWizardOrderPage() {
		super("wizardPage");
		setTitle(Messages.ORDENACAO_DA_CONSULTA);
		setDescription(Messages.ConstraintWizardOrderPage_2);
	}

	/**
	 * Create contents of the wizard page.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Three grid columns hold the all-columns list, the button strip and the chosen list, so
		// the header row needs exactly three labels.
		GridLayout layout = new GridLayout(3, false);
		container.setLayout(layout);
		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.COLUNAS);

		label = new Label(container, SWT.NONE);
		// The empty label fills the header cell above the button strip and keeps the two titles
		// aligned over their lists.
		label.setText("");

		label = new Label(container, SWT.NONE);
		label.setText(Messages.COLUNAS_SELECIONADAS);

		lstAllColumns = new org.eclipse.swt.widgets.List(container, SWT.MULTI
				| SWT.V_SCROLL | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 200;
		lstAllColumns.setLayoutData(gd);

		Composite btLayer = new Composite(container, SWT.NONE);
		FillLayout btLayout = new FillLayout();
		// A vertical FillLayout stacks the two buttons and gives them equal size.
		btLayout.type = SWT.VERTICAL;
		btLayer.setLayout(btLayout);

		btSelect = new Button(btLayer, SWT.PUSH);
		btSelect.setText(">>");
		btSelect.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				adicionaColuna();
			}
		});

		btRemove = new Button(btLayer, SWT.PUSH);
		btRemove.setText("<<");
		btRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeColuna();
			}
		});

		btLayer.pack();

		lstSelectedColumns = new org.eclipse.swt.widgets.List(container,
				SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		// Both lists get the same fill behaviour and 200-pixel width hint, each with its own
		// GridData.
		gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 200;
		lstSelectedColumns.setLayoutData(gd);
		// initialize must run after both lists exist because it fills both of them, and allColumns
		// must be non-null by then or toArray throws.
		initialize();
		container.pack();
		setControl(container);
	}

	/**
	 * Appends the names highlighted in the left list to the end of the chosen list, keeps the
	 * existing order and skips names already present; for example, chosen [B] plus a selection of
	 * A and B gives [B, A].
	 */
	private void adicionaColuna() {
		String[] novaSelecao = lstAllColumns.getSelection();
		String[] selecionados = lstSelectedColumns.getItems();

		if (selecionados == null) {
			selecionados = new String[0];
		}

		ArrayList<String> novaLista = new ArrayList<String>();
		novaLista.addAll(Arrays.asList(selecionados));

		if (novaSelecao != null) {
			for (String sel : novaSelecao) {
				if (!novaLista.contains(sel)) {
					novaLista.add(sel);
				}
			}
		}
		lstSelectedColumns.setItems(novaLista.toArray(new String[0]));
		// order gets the fresh list rather than a modified copy of the caller's list, so a list
		// passed to setOrder is left as it was.
		order = novaLista;
	}

	/**
	 * Removes every highlighted name from the chosen list, and removeAll drops all occurrences of
	 * each; when the list or the selection is empty, neither the widget nor order changes.
	 */
	private void removeColuna() {
		String[] itens = lstSelectedColumns.getItems();
		String[] selecionados = lstSelectedColumns.getSelection();

		if (itens != null && itens.length > 0) {
			if (selecionados != null && selecionados.length > 0) {
				ArrayList<String> novaLista = new ArrayList<String>();
				novaLista.addAll(Arrays.asList(itens));
				novaLista.removeAll(Arrays.asList(selecionados));
				lstSelectedColumns.setItems(novaLista.toArray(new String[0]));
				order = novaLista;
			}
		}

	}

	private void initialize() {
		String[] itens = allColumns.toArray(new String[0]);
		// Sorting happens on the new array returned by toArray, so the caller's column list keeps
		// its own order while the left list is shown alphabetically.
		Arrays.sort(itens);
		lstAllColumns.setItems(itens);

		// A null or empty order leaves the chosen list blank.
		if (order != null && order.size() > 0) {
			lstSelectedColumns.setItems(order.toArray(new String[0]));
		}

	}

	/**
	 * @see org.eclipse.jface.wizard.WizardPage#canFlipToNextPage()
	 */
	@Override
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * @param allColumns
	 */
	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}

	/**
	 * @return the order
	 */
	public List<String> getOrder() {
		// May be null, or the very list given to setOrder, until the first add or remove replaces
		// it.
		return order;
	}

	/**
	 * @param order to set into order
	 */
	public void setOrder(List<String> order) {
		this.order = order;
	}
}

/*
 * Lets the user choose columns for the query's ordering and keeps them in the order they were
 * moved across. The caller sets the full column list and any prior order before the controls are
 * built. createControl lays out two lists with >> and << buttons, and initialize fills them. Each
 * press rebuilds the right-hand list and replaces the order field that getOrder returns.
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
	 * Create the wizard page
	 */
	public ConstraintWizardOrderPage() {
		super("wizardPage");
		setTitle(Messages.ORDENACAO_DA_CONSULTA);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.ConstraintWizardOrderPage_2);
	}

	/**
	 * Create contents of the wizard
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.CENTER);

		// Three columns: the all-columns list, the button stack and the selected list, matching
		// the three header labels.
		final GridLayout gridLayout = new GridLayout(3, false);
		container.setLayout(gridLayout);

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.COLUNAS);

		label = new Label(container, SWT.NONE);
		label.setText("");

		label = new Label(container, SWT.NONE);
		label.setText(Messages.COLUNAS_SELECIONADAS);

		lstAllColumns = new org.eclipse.swt.widgets.List(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// lstSelectedColumns below gets a GridData with the same settings, so both lists size alike.
		gd.widthHint = 200;
		lstAllColumns.setLayoutData(gd);
		
		Composite btLayer = new Composite(container, SWT.NONE);
		FillLayout btLayout = new FillLayout();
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
		
		lstSelectedColumns = new org.eclipse.swt.widgets.List(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		GridData gdSelected = new GridData(GridData.FILL_BOTH);
		gdSelected.widthHint = 200;
		lstSelectedColumns.setLayoutData(gdSelected);
		
		// initialize reads allColumns and both list widgets, so it runs only after they exist and
		// after setAllColumns.
		initialize();
		container.pack();
		setControl(container);
	}
	
	private void adicionaColuna(){
		// Newly highlighted columns go after those already chosen, so the sequence follows the
		// order of presses: chosen [B] with [A, C] highlighted gives [B, A, C], and A or B again
		// would be skipped.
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
		// order now refers to a new list, so a list passed to setOrder stays as it was.
		order = novaLista;
	}
	
	private void removeColuna(){
		String[] itens = lstSelectedColumns.getItems();
		String[] selecionados = lstSelectedColumns.getSelection();
		// When the right-hand list is empty or nothing there is highlighted, order keeps its
		// value.
		if (itens == null || itens.length <= 0 || selecionados == null || selecionados.length <= 0) {
			return; //Do nothing
		}
		ArrayList<String> novaLista = new ArrayList<String>();
		novaLista.addAll(Arrays.asList(itens));
		// The remaining columns keep their relative positions, so removing A from [B, A, C] leaves
		// [B, C].
		novaLista.removeAll(Arrays.asList(selecionados));
		lstSelectedColumns.setItems(novaLista.toArray(new String[0]));
		order = novaLista;
	}	
	
	private void initialize(){
		String itens[] = allColumns.toArray(new String[0]);
		// Only this display copy is sorted; allColumns and order keep their own sequence.
		Arrays.sort(itens);
		lstAllColumns.setItems(itens);
		// A stored order is shown as it is; a null or empty one leaves the right-hand list blank.
		if (order != null && order.size() > 0) {
			lstSelectedColumns.setItems(order.toArray(new String[0]));
		}
	}

	@Override
	public boolean canFlipToNextPage() {
		return false;
	}
	
	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}

	public List<String> getOrder() {
		return order;
	}

	public void setOrder(List<String> order) {
		this.order = order;
	}
}

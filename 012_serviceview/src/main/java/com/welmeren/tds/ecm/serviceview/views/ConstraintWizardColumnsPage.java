/*
 * Lets the user pick a subset of columns. The caller passes in the full column list, and any
 * earlier selection, through the setters before the page's controls are built. createControl lays
 * out the two lists with the >> and << buttons between them, and initialize fills them. Each
 * button press rebuilds the right-hand list from the widget's items and replaces selectedColumns
 * with that new list, which getSelectedColumns returns. Until a button is pressed, the getter
 * returns whatever setSelectedColumns stored.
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

public class ConstraintWizardColumnsPage extends WizardPage {

	private List<String> allColumns;
	private List<String> selectedColumns;
	private org.eclipse.swt.widgets.List lstAllColumns;
	private org.eclipse.swt.widgets.List lstSelectedColumns;
	private Button btSelect;
	private Button btRemove;

	/**
	 * Create the wizard page
	 */
	public ConstraintWizardColumnsPage() {
		super("wizardPage");
		setTitle(Messages.SELECAO_DE_COLUNAS);
		setDescription(com.welmeren.tds.ecm.designer.model.Messages.ServiceView_ConstraintWizardColumnsPage_2);
	}

	/**
	 * Create contents of the wizard
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.CENTER);

		// Three columns: the all-columns list, the vertical button stack and the selected-columns
		// list, in the order they are created below; the three labels above fill the header row
		// the same way.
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
		// lstSelectedColumns below gets its own GridData with the same size and fill, so keep
		// both in step when changing it.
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
		
		// initialize needs the list widgets created above and reads allColumns, so setAllColumns
		// must have been called before the page is built.
		initialize();
		container.pack();
		setControl(container);
	}
	
	private void initialize(){
		// Only this array copy is sorted for display; allColumns keeps its own order.
		String itens[] = allColumns.toArray(new String[0]);
		Arrays.sort(itens);
		lstAllColumns.setItems(itens);
		// A stored selection is shown in its stored order, unsorted; a null or empty one leaves
		// the right-hand list blank.
		if (selectedColumns != null && selectedColumns.size() > 0) {
			lstSelectedColumns.setItems(selectedColumns.toArray(new String[0]));
		}
	}
	
	/**
	 * Appends the highlighted left-hand columns that are not yet on the right and keeps the
	 * existing order: right [B] with [A, B] highlighted gives [B, A].
	 */
	private void adicionaColuna(){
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
		// The field now points at a fresh list, so a list passed to setSelectedColumns is not
		// changed by later presses.
		selectedColumns = novaLista;
	}
	
	private void removeColuna(){
		String[] itens = lstSelectedColumns.getItems();
		String[] selecionados = lstSelectedColumns.getSelection();
		// With nothing on the right, or nothing highlighted there, selectedColumns is left as it
		// was.
		if (itens == null || itens.length <= 0 || selecionados == null || selecionados.length <= 0) {
			return; //Do nothing
		}
		ArrayList<String> novaLista = new ArrayList<String>();
		novaLista.addAll(Arrays.asList(itens));
		// removeAll drops every copy of each highlighted name, so duplicates that came in through
		// a stored selection go too.
		novaLista.removeAll(Arrays.asList(selecionados));
		lstSelectedColumns.setItems(novaLista.toArray(new String[0]));
		selectedColumns = novaLista;
	}
	
	@Override
	public boolean canFlipToNextPage() {
		return true;
	}

	public void setAllColumns(List<String> allColumns) {
		this.allColumns = allColumns;
	}

	public List<String> getSelectedColumns() {
		return selectedColumns;
	}

	public void setSelectedColumns(List<String> selectedColumns) {
		this.selectedColumns = selectedColumns;
	}
}

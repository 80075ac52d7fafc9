/*
 * Builds a single-column SWT table inside a composite given by the caller and drives it through a
 * JFace TableViewer whose input is a TableData. The inner ContentProvider subscribes to that
 * TableData when the input is set. Calls to addRow, removeRow and rowChanged on getTableData()
 * therefore show up in the table at once. setColumns clears all rows and retitles the column. Of
 * the selection-provider methods, only getSelection has a body.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Tabela de opções
 */
public class TableViewer implements ISelectionProvider {

	/**
	 * Objeto de layout
	 */
	private Table table;	
	
	/**
	 * View para exibição de tabela 
	 */
	private org.eclipse.jface.viewers.TableViewer tableViewer;
	
	/**
	 * Estrutura de dados para as linhas de configuração
	 */
	private TableData dataList = new TableData();
	
	/**
	 * Vetor com o nome das colunas
	 */
	private List<String> columnNames = new ArrayList<String>();

	/**
	 * This is the table's only column. With one column, TableLabelProvider is asked only for index
	 * 0 of each row.
	 */
	private TableColumn colTitle;
	
	public TableViewer(final Composite parent) {
		addChildControls(parent);
	}
	
	/**
	 * Libera recursos
	 */
	public void dispose() {
		tableViewer.getLabelProvider().dispose();
	}
	
	/**
	 * Adiciona os controles a instância atual
	 * @param composite
	 */
	private void addChildControls(Composite composite) {
		// Wrapping group
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The parent composite itself gets this layout data and a three-column grid layout; no new
		// child composite is created.
		composite.setLayoutData(gridData);
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 4;
		composite.setLayout(layout);

		int tableStyle = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION;

		table = new Table(composite, tableStyle);

		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		// Spanning all three grid columns lets the table fill the full width.
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		colTitle = new TableColumn(table, SWT.LEFT);
		
		tableViewer = new org.eclipse.jface.viewers.TableViewer(table);
		// Hash lookup finds a row's item by equals and hashCode during add, remove and update, so
		// a row's hash must not change while the row is shown.
		tableViewer.setUseHashlookup(true);
		tableViewer.setContentProvider(new ContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());

		// This replaces the TableData created at field initialization. setInput must follow
		// setContentProvider, because ContentProvider.inputChanged is what subscribes the provider
		// to this list.
		dataList = new TableData();
		tableViewer.setInput(dataList);
	}
	
	
	/**
	 * Preenche as colunas, o container e remove os itens existentes anteriormente
	 */
	public void setColumns(List<String> cols, String title) {
		
		columnNames = cols;

		// Clearing dataList also removes each row from the viewer through removeRow.
		// Table.removeAll then drops any item that was not in the model.
		dataList.removeAll();
		tableViewer.getTable().removeAll();
		colTitle.setText(title);
		colTitle.setWidth(700);

	}

	/**
	 * Gerencia o conteúdo de Data
	 */
	class ContentProvider implements IStructuredContentProvider, ITableDataListener {

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// Moves the listener from the old TableData to the new one, so row events reach the
			// viewer that currently shows the list.
			if (newInput != null)
				((TableData) newInput).addChangeListener(this);
			if (oldInput != null)
				((TableData) oldInput).removeChangeListener(this);
		}

		public void dispose() {
			dataList.removeChangeListener(this);
		}

		public Object[] getElements(Object parent) {
			// Returns a snapshot array; later changes arrive through addRow and removeRow rather
			// than a refetch.
			return dataList.getRowsData().toArray();
		}

		@Override
		public void addRow(final RowData row) {
			tableViewer.add(row);
		}

		@Override
		public void removeRow(final RowData data) {
			tableViewer.remove(data);
		}

		@Override
		public void updateRow(final RowData data) {
			// A null property array makes the viewer refresh all of the row's labels.
			tableViewer.update(data, null);
		}
	}

	/**
	 * @return the columnNames
	 */
	public List<String> getColumnNames() {
		return columnNames;
	}
	
	
	@Override
	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
	    
	}
	
	@Override
	public ISelection getSelection() {
	  // Selection is only read here; addSelectionChangedListener and setSelection have empty
	  // bodies.
	  return tableViewer.getSelection();
	}
	
	@Override
	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {	    
	}
	
	@Override
	public void setSelection(final ISelection selection) {
	    
	}

	public TableData getTableData() {
		return dataList;
	}

	public Control getControl() {
		// Returns the parent composite passed to the constructor, not the table.
		return table.getParent();
	}
	
	public Table getTable() {
		return table;
	}

}

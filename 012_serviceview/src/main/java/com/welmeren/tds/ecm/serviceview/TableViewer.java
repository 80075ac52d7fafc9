/*
 * Wraps a JFace TableViewer over an SWT Table that is built inside the given parent at
 * construction. A TableData is the viewer's input. The inner ContentProvider registers itself as
 * that TableData's listener, so rows added, removed or changed through getTableData() appear in
 * the table without refresh calls. The table has one column, whose title and width are set by
 * setColumns. The selection is read from the JFace viewer.
 */
package com.welmeren.tds.ecm.serviceview;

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

public class TableViewer implements ISelectionProvider {
	private Table table;

	/**
	 * Fully qualified because this class has the same simple name.
	 */
	private org.eclipse.jface.viewers.TableViewer tableViewer;

	private TableData dataList = new TableData();
	private List<String> columnNames = new ArrayList<String>();
	private TableColumn colTitle;

	public TableViewer(Composite parent) {
		super();
		addChildControls(parent);
	}

	public void dispose() {
		tableViewer.getLabelProvider().dispose();

	}

	/**
	 * Replaces the parent's layout. Setting GridData on the parent assumes the parent's own
	 * container uses a GridLayout.
	 */
	private void addChildControls(Composite composite) {

		GridData gridData = new GridData(GridData.FILL_BOTH
				| GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(gridData);

		// Three columns; the table spans all of them, so it fills the row.
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 4;
		composite.setLayout(layout);

		// SINGLE allows selecting one row at a time; FULL_SELECTION highlights the whole row
		// rather than only the first cell.
		int style = SWT.SINGLE | SWT.HIDE_SELECTION | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL
				| SWT.V_SCROLL;
		table = new Table(composite, style);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// This is the table's only column, so the label provider is only asked for index 0, and
		// only values[0] of each row is shown.
		this.colTitle = new TableColumn(table, SWT.LEFT);

		tableViewer = new org.eclipse.jface.viewers.TableViewer(table);
		// The viewer keeps a hash map from each element to its item, which speeds up add, remove
		// and update by element. Because RowData keeps Object's equals and hashCode, elements are
		// matched by identity.
		tableViewer.setUseHashlookup(true);
		tableViewer.setContentProvider(new ContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		dataList = new TableData();
		// setInput calls ContentProvider.inputChanged, which is what subscribes the viewer to
		// dataList's change events.
		tableViewer.setInput(dataList);
	}

	/**
	 * The names are only stored for getColumnNames. The data is then emptied, and each row is
	 * removed through TableData so listeners are notified, before the title and a fixed 700-pixel
	 * width are applied.
	 */
	public void setColumns(List<String> cols, String title) {
		this.columnNames = cols;
		this.dataList.removeAll();
		// Clears any table items that are still left after the listener removals.
		this.tableViewer.getTable().removeAll();
		this.colTitle.setText(title);
		this.colTitle.setWidth(700);
	}

	class ContentProvider implements IStructuredContentProvider,
			ITableDataListener {

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// Subscribes to the new input before unsubscribing from the old one, so with the same
			// object as both, it ends up unsubscribed.
			if (newInput != null)
				((TableData) newInput).addChangeListener(this);
			if (oldInput != null)
				((TableData) oldInput).removeChangeListener(this);
		}

		public void dispose() {
			dataList.removeChangeListener(this);
		}

		public Object[] getElements(Object parent) {
			// The parent argument is ignored. This returns a snapshot array of dataList's rows at
			// the moment of the call.
			return dataList.getRowsData().toArray();
		}

		public void addRow(RowData row) {
			tableViewer.add(row);
		}

		public void removeRow(RowData row) {
			tableViewer.remove(row);
		}

		public void updateRow(RowData row) {
			// A null property list makes the viewer recompute all labels for that row.
			tableViewer.update(row, null);
		}
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public ISelection getSelection() {
		return tableViewer.getSelection();
	}

	public TableData getTableData() {
		return dataList;
	}

	/**
	 * Returns the composite that holds the table, not the table itself.
	 */
	public Control getControl() {
		return table.getParent();

	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public void setSelection(ISelection selection) {
	}

	public Table getTable() {
		return this.table;
	}
}

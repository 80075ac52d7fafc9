/*
 * Builds a bordered, single-selection SWT table inside the given composite and wraps it in a JFace
 * table viewer fed from a TableData model. The inner ContentProvider registers itself on the model
 * when it becomes the viewer input and forwards each add, remove and update event into the viewer,
 * so rows appear without a full refresh. setColumns rebuilds the header columns, their sorters and
 * the read-only cell editors, then empties the model. Selection is read straight from the JFace
 * viewer.
 */
package com.welmeren.tds.ecm.dsviewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class TableViewer implements ISelectionProvider {
	private Table							table;
	private org.eclipse.jface.viewers.TableViewer	tableViewer;
	private Button                          closeButton;

	private TableData dataList = new TableData();
	private List<String> columnNames = new ArrayList<String>();
	/**
	 * Tracks the created header columns so createColumns can dispose them before building a new
	 * set.
	 */
	private ArrayList<TableColumn> columns = new ArrayList<TableColumn>();
	private TextCellEditor textEditor;

	public TableViewer(Composite parent) {
		addChildControls(parent);
	}

	public void dispose() {
		tableViewer.getLabelProvider().dispose();
	}

	private void addChildControls(Composite composite) {
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);
		// Three grid columns; the table spans all three.
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 4;
		composite.setLayout(layout);

		// Create the table
		int style = SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.FULL_SELECTION | SWT.HIDE_SELECTION;
		table = new Table(composite, style);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		tableViewer = new org.eclipse.jface.viewers.TableViewer(table);
		// Hash lookup lets add, remove and update find a row's item quickly; RowData does not
		// override equals or hashCode, so rows match by identity.
		tableViewer.setUseHashlookup(true);
		// Runs before any column name exists, so it installs empty properties and editors;
		// setColumns calls it again once names are known.
		createTableViewer();
		tableViewer.setContentProvider(new ContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		dataList = new TableData();
		tableViewer.setInput(dataList);
	}

	public void setColumns(List<String> cols){
        columnNames = cols;
        createColumns();
        createTableViewer();
        // Removing every row after rebuilding notifies the content provider for each, leaving the
        // viewer empty for the new layout.
        dataList.removeAll();
	}

	private void createColumns() {
		for (TableColumn c : columns) 
			c.dispose();
		columns.clear();
		// Index handed to each sorter; col++ gives the third header index 2, matching values[2].
		int col = 0;
		for (Object header : getColumnNames()) {
			TableColumn column = new TableColumn(table, SWT.CENTER);
            column.setText(header.toString());
            column.setWidth(100);
            // clicking a column header sorts the table by that column
            final TableSorter sorter = new TableSorter(col++);
            column.addSelectionListener(new SelectionAdapter(){
                       public void widgetSelected(SelectionEvent e) {
                    	   tableViewer.setSorter(sorter);
                       }
            });
            columns.add(column);
        }
	}

	private void createTableViewer() {
		tableViewer.setColumnProperties(columnNames.toArray(new String[0]));
		
		CellEditor[] editors = new CellEditor[columnNames.size()];
		// One editor is shared by every column, so the previous one is disposed before it is
		// replaced.
		if (textEditor != null)
			textEditor.dispose();
		// The READ_ONLY style keeps the shared text editor from accepting typed changes.
		textEditor = new TextCellEditor(table,SWT.READ_ONLY);
		((Text) textEditor.getControl()).setTextLimit(255);
		
		for (int i=0; i < editors.length; i++)
	      editors[i] = textEditor;		
		
		tableViewer.setCellEditors(editors);
		tableViewer.setCellModifier(new TableCellModifier(this));
		// Resets sorting to the first column each time the layout is rebuilt.
		tableViewer.setSorter(new TableSorter(0));
	}

	public void close() {
		Shell shell = table.getShell();
		// Skips disposal when the shell is already gone, since disposing a disposed widget raises
		// an SWT error.
		if (null != shell && (! shell.isDisposed()))
			shell.dispose();
	}

	class ContentProvider implements IStructuredContentProvider,
			ITableDataListener {
		/**
		 * Moves this listener from the old input model to the new one so only the current model
		 * drives the viewer.
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			if (newInput != null)
				((TableData) newInput).addChangeListener(this);
			if (oldInput != null)
				((TableData) oldInput).removeChangeListener(this);
		}

		public void dispose() {
			dataList.removeChangeListener(this);
		}

		public Object[] getElements(Object parent) {
			// Returns a snapshot array of the model's rows for the viewer to fill itself.
			return dataList.getRowsData().toArray();
		}

		public void addRow(RowData row) {
			tableViewer.add(row);
		}

		public void removeRow(RowData row) {
			tableViewer.remove(row);
		}

		public void updateRow(RowData row) {
			tableViewer.update(row, null);
		}

	}

	public List<String> getColumnNames() {
		return columnNames;
	}
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}
	@Override
	public ISelection getSelection() {
		return tableViewer.getSelection();
	}
	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
	}
	@Override
	public void setSelection(ISelection selection) {
	}
	public TableData getTableData() {
		return dataList;
	}

    public Control getControl() {
		// Returns the composite holding the table, not the table itself.
		return table.getParent();
	}
	public Button getCloseButton() {
		return closeButton;
	}
}

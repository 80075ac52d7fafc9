package com.welmeren.tds.ecm.dsviewer;

import org.eclipse.jface.viewers.ICellModifier;

/**
 * Cell modifier of the dataset table: the read-only cell editor opens on a cell so its text can be
 * selected and copied, and nothing is written back to the row.
 */
public class TableCellModifier implements ICellModifier {
	private TableViewer tableViewer;

	public TableCellModifier(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	public boolean canModify(Object element, String property) {
		return true;
	}

	public Object getValue(Object element, String property) {
		String value = ((RowData) element).get(tableViewer.getColumnNames().indexOf(property));
		return value == null ? "" : value; //$NON-NLS-1$
	}

	public void modify(Object element, String property, Object value) {
	}
}

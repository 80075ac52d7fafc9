/*
 * Callback for adding, removing or updating one RowData in a table.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

public interface ITableDataListener {
	
    public abstract void addRow(RowData row);
    public abstract void removeRow(RowData row);
    public abstract void updateRow(RowData row);
	
}

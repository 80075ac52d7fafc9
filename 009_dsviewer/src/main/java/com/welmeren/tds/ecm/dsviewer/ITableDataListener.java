/*
 * Callback contract a table model uses to report row additions, removals and updates.
 */
package com.welmeren.tds.ecm.dsviewer;

public interface ITableDataListener {
	public abstract void addRow(RowData element);
	public abstract void removeRow(RowData element);
	public abstract void updateRow (RowData element);
}

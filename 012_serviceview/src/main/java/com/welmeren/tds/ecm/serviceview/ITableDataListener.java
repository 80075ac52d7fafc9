/*
 * Callbacks that TableData sends after a row is added, removed or changed.
 */
package com.welmeren.tds.ecm.serviceview;

public interface ITableDataListener {

	void addRow(RowData row);

	void removeRow(RowData row);

	void updateRow(RowData row);
}

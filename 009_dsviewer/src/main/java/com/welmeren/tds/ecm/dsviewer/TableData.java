/*
 * Keeps an ordered list of rows and notifies every registered listener after each add, remove or
 * explicit change call. Listeners live in a hash set, so registering the same one twice has no
 * effect and their call order is unspecified.
 */
package com.welmeren.tds.ecm.dsviewer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class TableData {
	private Vector<RowData> data;
	private Set<ITableDataListener> changeListeners;
	
	public TableData() {
		data = new Vector<RowData>();
		changeListeners = new HashSet<ITableDataListener>();
	}
	
	public Vector<RowData> getRowsData() {
		return this.data;
	}
	
	public void addRow(RowData row){
		// Appends at the end, so rows keep insertion order.
		data.add(data.size(), row);
		Iterator<ITableDataListener> it = this.changeListeners.iterator();
		while (it.hasNext())
			it.next().addRow(row);
	}
	
	public void removeRow(RowData row){
		// Removes the first equal element, then notifies listeners even if row was not present.
		data.remove(row);
		Iterator<ITableDataListener> it = this.changeListeners.iterator();
		while (it.hasNext())
			it.next().removeRow(row);
	}
	
	public void removeAll() {
		// Walks from the last index down so each removal never shifts the indices still to be
		// visited; every row removed notifies listeners.
		for (int i = data.size()-1; i > -1; i--)
			removeRow(data.get(i));
	}
	
	/**
	 * Only notifies and leaves the list untouched; the row's values must already be changed for
	 * listeners to show them.
	 */
	public void rowChanged(RowData row) {
		Iterator<ITableDataListener> it = this.changeListeners.iterator();
		while (it.hasNext())
			it.next().updateRow(row);
	}
	
	public void removeChangeListener(ITableDataListener listener) {
		changeListeners.remove(listener);
	}
	
	public void addChangeListener(ITableDataListener listener) {
		changeListeners.add(listener);
	}
 }

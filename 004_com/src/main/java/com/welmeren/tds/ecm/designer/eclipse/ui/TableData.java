/*
 * Keeps the table's rows in insertion order and tells every registered listener about each add,
 * remove and change. Listeners are held in a HashSet, so an instance added twice is notified once
 * and the order across listeners is not fixed. getRowsData hands out the live vector itself.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Dados da tabela
 */
public class TableData {

	private Vector<RowData> data = new Vector<RowData>();
	
	private Set<ITableDataListener> changeListeners = new HashSet<ITableDataListener>();

	public Vector<RowData> getRowsData() {
		return data;
	}
	
	public void addRow(RowData row) {
		data.add(data.size(),row);
		Iterator<ITableDataListener> iter = changeListeners.iterator();
		while (iter.hasNext()) {
			iter.next().addRow(row);
		}
		
	}
	
	public void removeRow(RowData row) {
		data.remove(row);
		Iterator<ITableDataListener> iter = changeListeners.iterator();
		while (iter.hasNext()) {
			iter.next().removeRow(row);
		}
	}

	
	/**
	 * remove all elements from data
	 */
	public void removeAll() {
		// Walks from the last index down so each removal leaves the lower, not yet visited indexes
		// in place, and each row still notifies the listeners. An empty vector skips the loop.
		for (int i=data.size()-1;i>-1;i--) { 
			removeRow(data.get(i));
		}
	}

	public void rowChanged(RowData row) {
		Iterator<ITableDataListener> iter = changeListeners.iterator();
		while (iter.hasNext()) {
			iter.next().updateRow(row);
		}
	}
	
	public void removeChangeListener(final ITableDataListener viewer) {
		changeListeners.remove(viewer);
	}
	
	public void addChangeListener(final ITableDataListener viewer) {
		changeListeners.add(viewer);
	}

}

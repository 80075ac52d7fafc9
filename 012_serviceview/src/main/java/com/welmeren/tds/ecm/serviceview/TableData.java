/*
 * Keeps table rows in a Vector and notifies every registered ITableDataListener after each add or
 * remove, and whenever rowChanged is called. Listeners are kept in a HashSet, so the same listener
 * is not registered twice and the order in which listeners are called is unspecified.
 */
package com.welmeren.tds.ecm.serviceview;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class TableData {
	private Vector<RowData> data = new Vector<RowData>();

	private Set<ITableDataListener> changeListeners = new HashSet<ITableDataListener>();

	/**
	 * Returns a reference to the data Vector
	 */
	public Vector<RowData> getRowsData() {
		return data;
	}

	public void addRow(RowData row) {
		data.add(data.size(), row);
		for (Iterator<ITableDataListener> iterator = changeListeners.iterator(); iterator.hasNext();) {
			ITableDataListener l = iterator.next();
			l.addRow(row);
		}
	}

	public void removeRow(RowData row) {
		// RowData does not override equals, so this removes that exact instance. Listeners are
		// notified even when the row was not present.
		data.remove(row);
		for (Iterator<ITableDataListener> iterator = changeListeners.iterator(); iterator.hasNext();) {
			ITableDataListener l = iterator.next();
			l.removeRow(row);
		}
	}

	public void removeAll() {
		// Walks backwards so that each removeRow, which shrinks the vector, leaves the remaining
		// lower indexes valid. For example, with 3 rows it removes index 2, then 1, then 0.
		for (int i = data.size()-1; i>-1; i--) {
			removeRow(data.get(i));
		}		
	}

	/**
	 * The rows themselves are not touched; the caller mutates the row first, then calls this so
	 * views redraw it.
	 */
	public void rowChanged(RowData row) {
		for (Iterator<ITableDataListener> iterator = changeListeners.iterator(); iterator.hasNext();) {
			ITableDataListener l = iterator.next();
			l.updateRow(row);
		}
	}

	public void removeChangeListener(ITableDataListener listener) {
		changeListeners.remove(listener);

	}

	public void addChangeListener(ITableDataListener listener) {
		changeListeners.add(listener);

	}

}

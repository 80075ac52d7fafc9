/*
 * Orders RowData elements by the case-sensitive String.compareTo of one column, fixed at
 * construction.
 */
package com.welmeren.tds.ecm.serviceview;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class TableSorter extends ViewerSorter {

	private int col;

	public TableSorter(int col) {
		this.col = col;
	}

	public int compare(Viewer viewer, Object o1, Object o2) {
		RowData row1 = (RowData) o1;
		RowData row2 = (RowData) o2;
		return compareString(row1, row2, col);
	}

	private int compareString(RowData row1, RowData row2, int col) {
		// Both cells must be non-null, and col must be within both rows' arrays.
		return row1.values[col].compareTo(row2.values[col]);
	}

}

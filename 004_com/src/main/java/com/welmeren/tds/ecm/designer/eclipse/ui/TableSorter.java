/*
 * Orders RowData elements by the string in one column, which is fixed at construction.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Classe que gerencia de ordenação das tabelas
 */
public class TableSorter extends ViewerSorter {

	private int col;
	
	public TableSorter(int col) {
		this.col = col;
	}
	
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		RowData c1 = (RowData) e1;
		RowData c2 = (RowData) e2;
			
		return compareString(c1, c2, col);
	}
		
	private int compareString(RowData c1, RowData c2, int col) {
		// String.compareTo orders by character value, so the comparison is case-sensitive and "B"
		// sorts before "a".
		return c1.values[col].compareTo(c2.values[col]);
	}


}

/*
 * Orders RowData rows by one column's text with a shared locale collator, so a header click can
 * sort by that column.
 */
package com.welmeren.tds.ecm.dsviewer;

import java.text.Collator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class TableSorter extends ViewerSorter {
	private final int			col;
	private static final Collator Collator = java.text.Collator.getInstance();
	static {
		// Tertiary strength makes case and accent differences count, so "a" and "A" compare
		// unequal.
		Collator.setStrength(java.text.Collator.TERTIARY);
	}
	public TableSorter(int col) {
		super();
		this.col = col;
	}
	
	public int compare(Viewer viewer, Object o1, Object o2) {
		RowData row1 = (RowData) o1;
		RowData row2 = (RowData) o2;
		return Collator.compare(row1.values[col], row2.values[col]);
	}
}

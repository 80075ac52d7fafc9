/*
 * A row with a fixed number of string cells, indexed from zero; every cell starts as null.
 */
package com.welmeren.tds.ecm.serviceview;

public class RowData {

	/**
	 * Package-visible, so TableLabelProvider and TableSorter read the array directly.
	 */
	String[] values;

	public RowData(int qtCol) {
		values = new String[qtCol];
	}

	public String get(int col) {
		return values[col];
	}

	public void set(int col, String val) {
		values[col] = val;
	}

}

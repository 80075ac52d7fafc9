/*
 * Holds one table row as a fixed-size array of column strings indexed from zero.
 */
package com.welmeren.tds.ecm.dsviewer;

public class RowData {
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

package com.welmeren.tds.ecm.designer.eclipse.ui;

/**
 * Dados de uma linha de uma tabela
 */
public class RowData {
	String[] values;
	/**
	 * qtCol fixes the column count. Cells start as null, and indexes outside 0..qtCol-1 throw
	 * ArrayIndexOutOfBoundsException.
	 */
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

/*
 * Supplies each table cell's text from a RowData by column index; it shows no images.
 */
package com.welmeren.tds.ecm.serviceview;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	public TableLabelProvider() {
	}

	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		// Every element must be a RowData; any other type causes a ClassCastException.
		RowData row = (RowData) element;
		// Columns beyond the row's array give "" instead of throwing. For example, column 3 of a
		// 2-cell row is shown blank.
		if (columnIndex < row.values.length) {
			result = row.values[columnIndex];
		}
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

}

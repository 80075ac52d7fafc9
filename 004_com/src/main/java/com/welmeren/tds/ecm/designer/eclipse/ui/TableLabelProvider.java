/*
 * Gives a JFace table the text of a RowData cell by column index, and no images.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provedor de Labels para a tabela
 */
public class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		RowData row = (RowData) element;
		// A column past the end of row.values yields an empty string instead of an out-of-bounds
		// error, for example index 2 on a row with two values.
		if (columnIndex < row.values.length) {
			result = row.values[columnIndex];
		}
		return result;
	}
	
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}

/*
 * Supplies cell text for the JFace table by reading a RowData value at the column index, and no
 * images.
 */
package com.welmeren.tds.ecm.dsviewer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider extends LabelProvider 
			  implements ITableLabelProvider {

	public String getColumnText(Object element, int columnIndex) {
		 String result = "";
		 RowData	row = (RowData) element;		
		 // An index past the row's array yields an empty string, e.g. index 3 on a 3-column row.
		 if (columnIndex < row.values.length)
			 result = row.values[columnIndex];
		 return result;
	 }
	 public Image getColumnImage(Object element,int columnIndex) {
		 return null;
	 }
}

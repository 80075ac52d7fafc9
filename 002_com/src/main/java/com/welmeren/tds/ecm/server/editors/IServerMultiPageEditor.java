/*
 * Editor contract that adds a page-building step to Eclipse's saveable parts.
 */
package com.welmeren.tds.ecm.server.editors;

import org.eclipse.ui.ISaveablePart;

public interface IServerMultiPageEditor extends ISaveablePart {
	
	public void createPages();
	
}

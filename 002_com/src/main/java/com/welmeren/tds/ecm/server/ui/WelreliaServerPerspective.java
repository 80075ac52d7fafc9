/*
 * Perspective factory that places the servers manager view in a folder to the left of the editor
 * area, taking a quarter of the space. It keeps both that folder and the last created factory in
 * static fields for later lookup.
 */
package com.welmeren.tds.ecm.server.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class WelreliaServerPerspective implements IPerspectiveFactory {
	static IFolderLayout folder;
	public static WelreliaServerPerspective defaultPerspetive;
	
	public WelreliaServerPerspective() {
		defaultPerspetive = this;
	}
	public static WelreliaServerPerspective getDefaultPerspetive() {
		return defaultPerspetive;
	}

	public static IFolderLayout getFolder() {
		return folder;
	}
	
	public void createInitialLayout(IPageLayout myLayout) {
		String editorarea = myLayout.getEditorArea();
	
		IFolderLayout ManagerFolder = myLayout.createFolder("LEFT", IPageLayout.LEFT, (float)0.25,
				editorarea);
		ManagerFolder.addView("com.welmeren.tds.ecm.server.WelreliaServersManagerViewExtension");
		// getFolder returns null until this method has run.
		folder = ManagerFolder;
	}

}

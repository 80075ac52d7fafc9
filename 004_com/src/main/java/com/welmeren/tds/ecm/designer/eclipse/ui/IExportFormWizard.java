package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.io.File;

import org.eclipse.core.resources.IFolder;

/**
 * Interface for the commands used in the process of exporting forms.
 */
public interface IExportFormWizard {

	/**
	 * A plain java.io File, while the folder is a workspace IFolder.
	 */
	public File getFormFile();

	public IFolder getFormFolder();
}

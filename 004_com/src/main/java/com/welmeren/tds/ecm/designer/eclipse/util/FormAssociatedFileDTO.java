/*
 * Pairs a workspace file with its display name, which FolderUtils builds as the file name minus
 * its last extension; both fields can be replaced through setters.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import org.eclipse.core.resources.IFile;

public class FormAssociatedFileDTO {

	private IFile file;
	private String fileName;

	public FormAssociatedFileDTO(IFile file, String fileName) {
		this.file = file;
		this.fileName = fileName;
	}

	public IFile getFile() {
		return file;
	}

	public void setFile(IFile file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}

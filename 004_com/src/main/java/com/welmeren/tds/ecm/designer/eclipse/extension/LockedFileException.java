/*
 * Checked exception for a locked file: it stores the path, given directly or taken from a File's
 * absolute path, and getMessage appends it to a fixed Portuguese message.
 */
package com.welmeren.tds.ecm.designer.eclipse.extension;

import java.io.File;

public class LockedFileException extends WelreliaPluginKnowException {
	private static final long serialVersionUID = 1L;

	private String file;

	public LockedFileException(File file) {
		this(file.getAbsolutePath());
	}

	public LockedFileException(String file) {
		this.file = file;
	}

	@Override
	public String getMessage() {
		return "O arquivo usado pela função está bloqueado e não pode ser alterado. Por favor, remova-o manualmente e tente novamente: " + this.file;
	}

}

/*
 * Configures CreateFiles for XSL forms: files go under forms/ with the .xsl extension, and
 * overwriting one needs an OK/Cancel confirmation that names the file, where OK returns true.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CreateXSLFormFiles extends CreateFiles {

	@Override
	public String getFolder() {
		return "forms/";
	}

	@Override
	public String getExtension() {
		return ".xsl";
	}

	@Override
	public boolean showOverrideMessage(final String fileName) {
		return MessageDialog.openConfirm(null, Messages.OVERRIDE_FILES_QUESTION,
				String.format(Messages.CreateFormFiles_DuplicateForm, fileName));
	}
}

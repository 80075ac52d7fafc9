/*
 * Gives CreateFiles the forms/ base folder and the .html extension, and asks the user to confirm
 * before an existing form folder is deleted and rewritten.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CreateFormFiles extends CreateFiles {

	@Override
	public String getFolder() {
		return "forms/";
	}

	@Override
	public String getExtension() {
		return ".html";
	}

	@Override
	public boolean showOverrideMessage(String fileName) {
		return MessageDialog.openConfirm(
				null,
				Messages.OVERRIDE_FILES_QUESTION,
				String.format(Messages.CreateFormFiles_DuplicateForm, fileName));
	}


}

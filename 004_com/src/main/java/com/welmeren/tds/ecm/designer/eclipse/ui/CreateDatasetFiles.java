/*
 * A CreateFiles variant that places .js files in an events/ folder and asks the user, through a
 * confirmation dialog naming the file, whether to overwrite an existing one.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.jface.dialogs.MessageDialog;

public class CreateDatasetFiles extends CreateFiles {

	@Override
	public String getFolder() {
		return "events/";
	}

	@Override
	public String getExtension() {
		return ".js";
	}

	@Override
	public boolean showOverrideMessage(String fileName) {
		// Returns true only when the user confirms the dialog.
		return MessageDialog.openConfirm(null, com.welmeren.tds.ecm.designer.model.Messages.CreateEventFiles_OverrideFileTitle, String.format(com.welmeren.tds.ecm.designer.model.Messages.CreateFormFiles_DuplicateForm, fileName));
	}
}

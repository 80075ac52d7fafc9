/*
 * Event scripts are JavaScript files under events/, and before one is overwritten the user must
 * confirm a dialog naming the file; the dialog's answer is returned.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CreateEventFiles extends CreateFiles {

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
		return MessageDialog.openConfirm(null, Messages.CreateEventFiles_OverrideFileTitle, String.format(Messages.CreateFormFiles_DuplicateForm, fileName));
	}

}

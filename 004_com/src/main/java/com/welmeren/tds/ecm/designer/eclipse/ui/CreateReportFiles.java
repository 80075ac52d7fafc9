/*
 * Configures CreateFiles for report designs: files go under reports/ with the .rptdesign
 * extension, and overwriting one needs an OK/Cancel confirmation whose text includes the file
 * name, where OK returns true.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

public class CreateReportFiles extends CreateFiles {

	@Override
	public String getFolder() {
		return "reports/";
	}

	@Override
	public String getExtension() {
		return ".rptdesign";
	}

	@Override
	public boolean showOverrideMessage(final String fileName) {
		return MessageDialog.openConfirm(null, Messages.OVERRIDE_FILES_QUESTION,
				String.format(Messages.CreateReportFiles_OverrideReport, fileName));
	}
}

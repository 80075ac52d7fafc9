package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;

/**
 * Wizard page for choosing the name of a new report.
 */
public class ReportNameWizardPage extends FormNameWizardPage {

	public ReportNameWizardPage(String pageName) {
		super(pageName, Messages.ReportNameWizardPage_Title, Messages.ReportNameWizardPage_Description, Messages.NOME_DO_RELATORIO,
				Messages.ReportNameWizardPage_DefaultReportName, Messages.ReportNameWizardPage_NoNameError);
	}
}

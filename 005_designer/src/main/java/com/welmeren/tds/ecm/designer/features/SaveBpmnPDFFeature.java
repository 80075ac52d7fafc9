/*
 * Custom feature that opens the documentation export wizard for the current diagram. execute gives
 * the diagram to a new ExportToDocumentWizard, sets the project found by ProcessUtil from the
 * diagram's resource, and opens the wizard in a WizardDialog. canExecute returns true for every
 * context.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.eclipse.ui.documentation.ExportToDocumentWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Opens the wizard that exports the current diagram's documentation.
 */

public class SaveBpmnPDFFeature extends AbstractCustomFeature {

	public SaveBpmnPDFFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public String getName() {
		return "Salvar documentação"; //$NON-NLS-1$
	}

	@Override
	public String getDescription() {
		return "Gerar e abrir arquivo documentação"; //$NON-NLS-1$
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return true;
	}

	@Override
	public void execute(ICustomContext context) {

		ExportToDocumentWizard wizard = new ExportToDocumentWizard();

		wizard.addDiagram(getDiagram());

		WizardDialog dialog = new WizardDialog(wizard.getShell(), wizard);

		IProject project = ProcessUtil.getProject(getDiagram().eResource());

		// The diagram and project are both set before dialog.open(), so the wizard has them when
		// its pages are shown.
		wizard.setProject(project);
		dialog.open();

	}

}

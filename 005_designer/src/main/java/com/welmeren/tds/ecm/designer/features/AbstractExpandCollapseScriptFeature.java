/*
 * A Graphiti custom feature that opens the script editor for a script-type BPMN task, then runs
 * the drill-down behaviour it inherits. Subclasses fix the business-object class that `canExecute`
 * requires. `execute` resolves the first selected pictogram element to its linked business object.
 * Only a `BpmnTask` whose type equals the `TASK_SCRIPT` id has its diagram, diagram file name, id,
 * service name and execution type passed to `BpmnScriptManager.editScript`. Any exception is shown
 * to the user in an error dialog.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.bpmn.BpmnScriptManager;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.AbstractDrillDownFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractExpandCollapseScriptFeature extends AbstractDrillDownFeature {

	public AbstractExpandCollapseScriptFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * The class returned here is what `canExecute` checks the selected context against.
	 */
	public abstract Class getClassType();

	@Override
	public String getName() {
		return "Expandir/Recolher Script";
	}

	@Override
	public String getDescription() {
		return "Expandir ou recolher o script";
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return WELMERENUiUtil.contextPertainsToBusinessObject(context, getClassType());
	}

	@Override
	public void execute(ICustomContext context) {
		try {
			// Only the first selected element is used; an empty selection throws, and the catch
			// below reports it.
			PictogramElement pe = context.getPictogramElements()[0];
			if(pe !=null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
				if(bo instanceof BpmnTask) {
					// Tasks of any other type fall through without opening an editor.
					if (((BpmnTask) bo).getType() == ProcessStateBpmnType.TASK_SCRIPT.getId()) {
						BpmnTask task = (BpmnTask)bo;
						BpmnScriptManager.editScript(getDiagram(), ProcessUtil.getFileName(getDiagram()),task.getId(),
								task.getServiceName(),task.getExecutionType());

					}
				}
			}
		} catch(Exception e) {
			// Failures are printed and shown to the user.
			e.printStackTrace();
			// Falls back to `toString` when the exception has no localized message, so the dialog
			// text is never null.
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					Messages.PropertyBpmnTaskSection_Edit_Script,
					e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
		}
		// Runs even when the script editor was not opened or failed, because the catch handles
		// every exception.
		super.execute(context);
	}

	@Override
	protected Collection<Diagram> getDiagrams() {
		// Always a new empty list, so the inherited drill-down has no linked diagrams to choose
		// from.
		return new ArrayList<Diagram>();
	}
}

package com.welmeren.tds.ecm.designer.util;

import com.welmeren.tds.ecm.designer.eclipse.ui.ProcessUtil;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

/**
 * Helpers the diagram features and property sections share: model changes as undoable commands,
 * the process object of a diagram, new element ids and sequences.
 */
public class WELMERENUiUtil {

	/** Runs the change as one command on the editing domain's stack, so it can be undone. */
	public static void runModelChange(final Runnable runnable, TransactionalEditingDomain editingDomain, String label) {
		editingDomain.getCommandStack().execute(new RecordingCommand(editingDomain, label) {
			@Override
			protected void doExecute() {
				runnable.run();
			}
		});
	}

	/** The first BpmnProcess among the roots of the diagram's resource, else null. */
	public static BpmnProcess getBpmnProcessObject(Diagram diagram) {
		for (EObject eObject : diagram.eResource().getContents()) {
			if (eObject instanceof BpmnProcess) {
				return (BpmnProcess) eObject;
			}
		}
		return null;
	}

	/** The first process (of the ECM diagram) among the roots of the diagram's resource, else null. */
	public static org.eclipse.bpmn2.Process getProcessObject(Diagram diagram) {
		for (EObject eObject : diagram.eResource().getContents()) {
			if (eObject instanceof org.eclipse.bpmn2.Process) {
				return (org.eclipse.bpmn2.Process) eObject;
			}
		}
		return null;
	}

	/** An ellipse that draws nothing, giving an anchor a figure. */
	public static Ellipse createInvisibleEllipse(GraphicsAlgorithmContainer container, IGaService gaService) {
		Ellipse ellipse = gaService.createEllipse(container);
		ellipse.setFilled(false);
		ellipse.setLineVisible(false);
		return ellipse;
	}

	public static IProject getProjectFromDiagram(Diagram diagram) {
		return ProcessUtil.getProject(diagram.eResource());
	}

	/**
	 * The key followed by one more than the highest number that follows the key in the ids of
	 * the diagram's model objects: "usertask1", "usertask2"... Only ids that start with the key
	 * count, whatever the object's class.
	 */
	public static String getNextId(Class featureClass, String featureIdKey, Diagram diagram) {
		int max = 0;
		if (diagram.eResource() != null) {
			for (TreeIterator<EObject> it = diagram.eResource().getAllContents(); it.hasNext();) {
				EObject eObject = it.next();
				if (eObject instanceof BaseElement) {
					String id = ((BaseElement) eObject).getId();
					if (id != null && id.startsWith(featureIdKey) && id.length() > featureIdKey.length()
							&& id.substring(featureIdKey.length()).matches("[0-9]{1,9}")) {
						max = Math.max(max, Integer.parseInt(id.substring(featureIdKey.length())));
					}
				}
			}
		}
		return featureIdKey + (max + 1);
	}

	/**
	 * One more than the highest element sequence among the diagram's model objects. The exporters
	 * number states, links, lanes and graphic components by it, so each new element takes its own.
	 */
	public static int getNextSequence(Diagram diagram) {
		int max = 0;
		for (TreeIterator<EObject> it = diagram.eResource().getAllContents(); it.hasNext();) {
			EObject eObject = it.next();
			if (eObject instanceof BaseElement) {
				max = Math.max(max, ((BaseElement) eObject).getElementSequence());
			}
		}
		return max + 1;
	}

	/** Whether the single element of the context stands for an object of the class. */
	public static boolean contextPertainsToBusinessObject(ICustomContext context, Class businessClass) {
		PictogramElement[] pes = context.getPictogramElements();
		if (pes == null || pes.length != 1) {
			return false;
		}
		Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pes[0]);
		return businessClass.isInstance(bo);
	}
}

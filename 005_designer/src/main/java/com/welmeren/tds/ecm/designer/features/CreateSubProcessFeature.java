/*
 * Palette tool for a subprocess: it creates the element, gives it an id and the fixed label, adds
 * it to the roots of the diagram's resource and draws it at the clicked spot through the
 * provider's add feature.
 */
package com.welmeren.tds.ecm.designer.features;

import com.welmeren.tds.ecm.designer.model.Messages;

import org.eclipse.bpmn2.Bpmn2Factory;
import org.eclipse.bpmn2.Bpmn2Package;
import org.eclipse.bpmn2.SubProcess;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;

/**
 * Palette tool of the ECM diagram: creates a SubProcess in the diagram's resource and draws it.
 */
public class CreateSubProcessFeature extends AbstractCreateECMFeature {

	public static final String FEATURE_ID_KEY = "subprocess"; //$NON-NLS-1$

	public CreateSubProcessFeature(IFeatureProvider fp) {
		super(fp, Messages.SUBPROCESSO, Messages.ADICIONAR_SUBPROCESSO);
	}

	@Override
	public Object[] create(ICreateContext context) {
		SubProcess element = (SubProcess) Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.SUB_PROCESS);
		element.setId(getNextId());
		element.setName(Messages.SUBPROCESSO);
		// The element becomes a root of the resource beside the diagram, next to the other
		// elements these tools create.
		getDiagram().eResource().getContents().add(element);
		addGraphicalRepresentation(context, element);
		return new Object[] { element };
	}

	@Override
	public String getCreateImageId() {
		return "com.welmeren.tds.ecm.designer.subprocess.collapsed"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureIdKey() {
		return FEATURE_ID_KEY;
	}

	@Override
	protected Class getFeatureClass() {
		// The class of a newly made subprocess is returned, and the object itself is not kept.
		return Bpmn2Factory.eINSTANCE.create(Bpmn2Package.Literals.SUB_PROCESS).getClass();
	}
}

/*
 * Graphiti custom feature that can always run. Executing it reads a pictogram element from a named
 * context property and resolves the business object linked to it through the link service. The
 * string given to the second constructor is only stored.
 */
package com.welmeren.tds.ecm.designer.features.bpmn;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public class AddAttachEventFeature extends AbstractCustomFeature {
	
	private String newType;
	
	public AddAttachEventFeature(IFeatureProvider fp) {
		super(fp);
	}
	
	public AddAttachEventFeature(IFeatureProvider fp, String newType) {
		super(fp);
		this.newType = newType;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return true;
	}

	@Override
	public void execute(ICustomContext context) {
		// The pictogram comes from this context property, not from the context's own pictogram
		// elements, so the caller must set it.
		PictogramElement selectedPictogramElement = (PictogramElement)context.getProperty("com.welmeren.tds.ecm.designer.addattachevent.pictogram");
		Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(selectedPictogramElement);
	}

}

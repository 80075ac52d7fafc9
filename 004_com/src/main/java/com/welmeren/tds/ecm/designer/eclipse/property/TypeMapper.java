package com.welmeren.tds.ecm.designer.eclipse.property;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.ui.views.properties.tabbed.ITypeMapper;

/**
 * This class is used for defining selected type.
 * 
 */
public class TypeMapper implements ITypeMapper {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.views.properties.tabbed.ITypeMapper#mapType(java.lang
	 * .Object)
	 */
	@SuppressWarnings("unchecked")
	public Class<? extends Object> mapType(Object object) {
		// By default the type is the object's own runtime class.
		Class<? extends Object> type = object.getClass();

		// An edit part maps to its model's class. A linked pictogram element maps to its business
		// object's class, and an unlinked one maps to its own class.
		if (object instanceof EditPart) {
			Object model = ((EditPart) object).getModel();
			type = model.getClass();
			if (model instanceof PictogramElement) {
				PictogramElement pe = (PictogramElement) model;
				EObject businessObject = Graphiti.getLinkService()
						.getBusinessObjectForLinkedPictogramElement(pe);
				if (businessObject == null) {
					return pe.getClass();
				} else {
					return businessObject.getClass();
				}
			}
		}
		return type;
	}

}

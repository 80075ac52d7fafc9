/*
 * Stand-in for Graphiti: the links between pictogram elements and business objects.
 */
package org.eclipse.graphiti.services;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ILinkService {

	/** The first business object linked to the element, or null. */
	EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe);

	EObject[] getAllBusinessObjectsForLinkedPictogramElement(PictogramElement pe);

	/** Links the element to the business objects (replacing its former links). */
	void link(PictogramElement pe, Object[] businessObjects);

	/** The elements of the diagram linked to the business object. */
	List<PictogramElement> getPictogramElements(Diagram diagram, EObject eObject);
}

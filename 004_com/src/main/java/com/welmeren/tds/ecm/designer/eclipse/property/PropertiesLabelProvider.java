/*
 * Supplies the title text for the tabbed properties view from the current selection. getText and
 * getImage both reduce the selection to one representative object through getObject. getObject
 * keeps the first element only when every element maps to the same class under TypeMapper, and
 * yields null otherwise. getText then names a single object by its EMF class name, using the
 * business object linked to a Graphiti pictogram element when there is one, and falls back to an
 * item count for larger or mixed selections.
 */
package com.welmeren.tds.ecm.designer.eclipse.property;

import java.util.Iterator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.tabbed.ITypeMapper;

/**
 * Label and image provider for the tabbed properties title.
 * 
 */
public class PropertiesLabelProvider extends LabelProvider {
	/**
	 * Gives the class that getObject compares across the selection: an edit part maps to its
	 * model's class, and a linked pictogram element maps to its business object's class.
	 */
	private ITypeMapper typeMapper = new TypeMapper();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object objects) {
		if (objects != null && !objects.equals(StructuredSelection.EMPTY)) {

			boolean multiple[] = new boolean[1];
			Object object = getObject(objects, multiple);

			if (object == null)
				return null;
			if (!(object instanceof EditPart)) {
				return null;
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object objects) {
		if (objects != null && !objects.equals(StructuredSelection.EMPTY)) {

			boolean multiple[] = new boolean[1];
			Object object = getObject(objects, multiple);

			// The size check sends every multi-element selection to the count branch, even when
			// getObject found a common type. For example, two matching elements give "2 items
			// selected", and three mixed ones give "3 items selected" because getObject returned
			// null.
			if (object != null && ((IStructuredSelection) objects).size() <= 1) {
				if (object instanceof EditPart)
					object = ((EditPart) object).getModel();

				if (object instanceof EObject) {
					EObject robj = (EObject) object;

					if (robj instanceof PictogramElement) {
						PictogramElement pe = (PictogramElement) robj;
						EObject businessObject = Graphiti.getLinkService()
								.getBusinessObjectForLinkedPictogramElement(pe);
						// An unlinked pictogram element is named by its own EClass.
						if (businessObject == null) {
							businessObject = robj;
						}
						final EObject refMetaObject = businessObject.eClass();
						if (refMetaObject instanceof ENamedElement)
							return ((ENamedElement) refMetaObject).getName();
						return ""; //$NON-NLS-1$
					} else {
						// This is the EClass's own name.
						return robj.eClass().getName();
					}
				} else {
					// Any object that is not EMF is labelled by its toString.
					return object.toString();
				}
			} else {
				return new StringBuilder(String.valueOf((((IStructuredSelection) objects).size()))).append(" items selected").toString(); //$NON-NLS-1$
			}
		} else {
			return "No items selected"; //$NON-NLS-1$
		}
	}

	/**
	 * multiple is an out parameter: its one slot is set true only when the selection has several
	 * elements that all map to one class.
	 */
	private Object getObject(Object objects, boolean[] multiple) {
		Assert.isNotNull(objects);
		Object object = null;
		if (objects instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) objects;
			object = selection.getFirstElement();

			if (selection.size() == 1) {
				multiple[0] = false;
			} else {
				multiple[0] = true;

				// Every element, the first included, is compared with the first element's mapped
				// type. The first mismatch clears the result and stops the loop.
				Class<?> firstClass = typeMapper.mapType(object);
				if (selection.size() > 1) {
					Iterator<?> i = selection.iterator();
					while (i.hasNext()) {
						Object next = i.next();
						Class<?> nextClass = typeMapper.mapType(next);
						if (!nextClass.equals(firstClass)) {
							multiple[0] = false;
							object = null;
							break;
						}
					}
				}
			}
		} else {
			// Input that is not a structured selection is returned unchanged as a single object.
			multiple[0] = false;
			object = objects;
		}
		return object;
	}
}

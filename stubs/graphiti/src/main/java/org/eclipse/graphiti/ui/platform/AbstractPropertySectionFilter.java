/*
 * Stand-in for Graphiti: a filter of the tabbed Properties view; it passes the pictogram element
 * of the selected edit part (or the element itself) to accept.
 */
package org.eclipse.graphiti.ui.platform;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.viewers.IFilter;

public abstract class AbstractPropertySectionFilter implements IFilter {

	public boolean select(Object toTest) {
		PictogramElement pe = getPictogramElement(toTest);
		return pe != null && accept(pe);
	}

	protected abstract boolean accept(PictogramElement pe);

	static PictogramElement getPictogramElement(Object o) {
		if (o instanceof EditPart) {
			o = ((EditPart) o).getModel();
		} else if (o instanceof IAdaptable && !(o instanceof PictogramElement)) {
			o = ((IAdaptable) o).getAdapter(PictogramElement.class);
		}
		return o instanceof PictogramElement ? (PictogramElement) o : null;
	}
}

/*
 * Stand-in for Graphiti: deletes an element from the diagram and its business objects from the
 * model, after asking the user.
 */
package org.eclipse.graphiti.ui.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class DefaultDeleteFeature extends AbstractFeature implements IDeleteFeature {

	public DefaultDeleteFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canDelete(IDeleteContext context) {
		return context.getPictogramElement() != null;
	}

	public void delete(IDeleteContext context) {
		PictogramElement pe = context.getPictogramElement();
		if (pe == null || !getUserDecision(context)) {
			setDoneChanges(false);
			return;
		}
		// Unlike Graphiti's DefaultDeleteFeature, this stub has no preDelete or postDelete hook
		// and calls none around the removal and the deletion of the business objects.
		Object[] businessObjects = getAllBusinessObjectsForPictogramElement(pe);
		RemoveContext removeContext = new RemoveContext(pe);
		IRemoveFeature removeFeature = getFeatureProvider().getRemoveFeature(removeContext);
		if (removeFeature == null) {
			removeFeature = new DefaultRemoveFeature(getFeatureProvider());
		}
		if (removeFeature.canRemove(removeContext)) {
			removeFeature.remove(removeContext);
		} else {
			new DefaultRemoveFeature(getFeatureProvider()).remove(removeContext);
		}
		for (Object bo : businessObjects) {
			deleteBusinessObject(bo);
		}
	}

	protected void deleteBusinessObject(Object bo) {
		if (bo instanceof EObject) {
			EcoreUtil.delete((EObject) bo, true);
		}
	}

	/** Asks the user to confirm; true where there is no display to ask on. */
	protected boolean getUserDecision(IDeleteContext context) {
		Display display = Display.getCurrent();
		if (display == null || display.getActiveShell() == null) {
			return true;
		}
		return MessageDialog.openQuestion(display.getActiveShell(), "Confirm Delete",
				"Are you sure you want to delete?");
	}

	public boolean canExecute(IContext context) {
		return context instanceof IDeleteContext && canDelete((IDeleteContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof IDeleteContext) {
			delete((IDeleteContext) context);
		}
	}
}

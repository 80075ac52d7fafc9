/*
 * Stand-in for Graphiti: removes an element (and the connections at its anchors) from the
 * diagram; the business object stays.
 */
package org.eclipse.graphiti.features.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class DefaultRemoveFeature extends AbstractFeature implements IRemoveFeature {

	public DefaultRemoveFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canRemove(IRemoveContext context) {
		return context.getPictogramElement() != null;
	}

	/**
	 * Unlike Graphiti's DefaultRemoveFeature, which calls preRemove before the removal and
	 * postRemove after it, this stub has neither hook.
	 */
	public void remove(IRemoveContext context) {
		PictogramElement pe = context.getPictogramElement();
		if (pe == null) {
			return;
		}
		List<Connection> connections = new ArrayList<Connection>();
		collectConnections(pe, connections);
		for (Connection c : connections) {
			removeElement(c);
		}
		removeElement(pe);
	}

	private static void collectConnections(PictogramElement pe, List<Connection> result) {
		if (pe instanceof AnchorContainer) {
			for (Anchor a : ((AnchorContainer) pe).getAnchors()) {
				result.addAll(a.getIncomingConnections());
				result.addAll(a.getOutgoingConnections());
			}
		}
		if (pe instanceof ContainerShape) {
			for (Shape child : ((ContainerShape) pe).getChildren()) {
				collectConnections(child, result);
			}
		}
	}

	/** Deletes the element, and the links of it and of the elements it holds, from the diagram. */
	private static void removeElement(PictogramElement pe) {
		List<EObject> links = new ArrayList<EObject>();
		for (Iterator<EObject> it = EcoreUtil.getAllContents(Collections.singleton(pe)); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof PictogramElement && ((PictogramElement) o).getLink() != null) {
				links.add(((PictogramElement) o).getLink());
			}
		}
		for (EObject link : links) {
			EcoreUtil.delete(link);
		}
		EcoreUtil.delete(pe, true);
	}

	public boolean canExecute(IContext context) {
		return context instanceof IRemoveContext && canRemove((IRemoveContext) context);
	}

	public void execute(IContext context) {
		if (context instanceof IRemoveContext) {
			remove((IRemoveContext) context);
		}
	}
}

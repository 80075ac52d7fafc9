/*
 * Stand-in for Graphiti: implementation class of Diagram in the pictogram model.
 */
package org.eclipse.graphiti.mm.pictograms.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.impl.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;

public class DiagramImpl extends ContainerShapeImpl implements Diagram {

	public DiagramImpl() {
		this(MmPackage.DIAGRAM);
	}

	protected DiagramImpl(EClass eClass) {
		super(eClass);
		eAdapters().add(new LinkIndex());
	}

	/**
	 * Keeps pictogramLinks the index of the links held inside the diagram: a link enters it when it
	 * or its element enters the diagram (also while the diagram loads) and leaves it when its
	 * element is taken out, however that is done.
	 */
	private class LinkIndex extends EContentAdapter {
		@Override
		public void notifyChanged(Notification n) {
			super.notifyChanged(n);
			if (!(n.getFeature() instanceof EReference) || !((EReference) n.getFeature()).isContainment()) {
				return;
			}
			switch (n.getEventType()) {
			case Notification.SET:
			case Notification.UNSET:
			case Notification.ADD:
			case Notification.REMOVE:
				update(Collections.singleton(n.getOldValue()));
				update(Collections.singleton(n.getNewValue()));
				break;
			case Notification.ADD_MANY:
				update((Collection<?>) n.getNewValue());
				break;
			case Notification.REMOVE_MANY:
				update((Collection<?>) n.getOldValue());
				break;
			default:
			}
		}
	}

	/** Adds the links inside the objects that are in the diagram, removes those of the others. */
	private void update(Collection<?> objects) {
		List<PictogramLink> index = getPictogramLinks();
		for (Object o : objects) {
			if (!(o instanceof EObject)) {
				continue;
			}
			boolean inside = EcoreUtil.isAncestor(this, (EObject) o);
			List<PictogramLink> links = new ArrayList<PictogramLink>();
			for (Iterator<EObject> it = EcoreUtil.getAllContents(Collections.singleton(o)); it.hasNext();) {
				EObject e = it.next();
				if (e instanceof PictogramLink) {
					links.add((PictogramLink) e);
				}
			}
			for (PictogramLink link : links) {
				if (!inside) {
					index.remove(link);
				} else if (!index.contains(link)) {
					index.add(link);
				}
			}
		}
	}
}

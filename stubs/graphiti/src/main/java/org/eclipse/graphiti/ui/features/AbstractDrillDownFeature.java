/*
 * Stand-in for Graphiti: a custom feature that opens the diagram linked to the selected element.
 */
package org.eclipse.graphiti.ui.features;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractDrillDownFeature extends AbstractCustomFeature {

	public AbstractDrillDownFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();
		return pes != null && pes.length == 1 && !getLinkedDiagrams(pes[0]).isEmpty();
	}

	/** Opens the first diagram linked to the selected element. */
	@Override
	public void execute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();
		if (pes == null || pes.length != 1) {
			return;
		}
		Collection<Diagram> diagrams = getLinkedDiagrams(pes[0]);
		if (!diagrams.isEmpty()) {
			// When several diagrams are linked, this stub opens the first one found in
			// resource-set order, whereas Graphiti's AbstractDrillDownFeature lets the user pick
			// one from a list dialog.
			openDiagramEditor(diagrams.iterator().next());
		}
	}

	/** Those of getDiagrams() that link the element's business object. */
	protected Collection<Diagram> getLinkedDiagrams(PictogramElement pe) {
		Collection<Diagram> result = new ArrayList<Diagram>();
		Object bo = getBusinessObjectForPictogramElement(pe);
		if (bo instanceof EObject) {
			for (Diagram d : getDiagrams()) {
				if (!Graphiti.getLinkService().getPictogramElements(d, (EObject) bo).isEmpty()) {
					result.add(d);
				}
			}
		}
		return result;
	}

	/** The other diagrams of the diagram's resource set. */
	protected Collection<Diagram> getDiagrams() {
		Collection<Diagram> result = new ArrayList<Diagram>();
		if (getDiagram().eResource() != null) {
			for (Resource r : getDiagram().eResource().getResourceSet().getResources()) {
				for (EObject o : r.getContents()) {
					if (o instanceof Diagram && o != getDiagram()) {
						result.add((Diagram) o);
					}
				}
			}
		}
		return result;
	}

	protected void openDiagramEditor(Diagram diagram) {
		String providerId = GraphitiUi.getExtensionManager().getDiagramTypeProviderId(diagram.getDiagramTypeId());
		try {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.openEditor(new DiagramEditorInput(EcoreUtil.getURI(diagram), providerId), DiagramEditor.DIAGRAM_EDITOR_ID);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}
}

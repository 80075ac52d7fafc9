package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Outline tree node for a pictogram element.
 */
public class PictogramElementTreeEditPart extends AbstractGraphicsTreeEditPart {

	public PictogramElementTreeEditPart(PictogramElement pictogramElement) {
		super(pictogramElement);
	}
}

package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.graphiti.mm.algorithms.styles.Color;

/**
 * Outline tree node for a color.
 */
public class ColorTreeEditPart extends AbstractGraphicsTreeEditPart {

	public ColorTreeEditPart(Color color) {
		super(color);
	}
}

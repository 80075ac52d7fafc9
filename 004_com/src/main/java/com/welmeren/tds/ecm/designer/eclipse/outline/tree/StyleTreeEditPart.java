/*
 * Outline tree node for a Graphiti style, labelled with the style's id and description, with its
 * nested styles shown as child nodes.
 */
package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.graphiti.mm.algorithms.styles.Style;

public class StyleTreeEditPart extends AbstractGraphicsTreeEditPart {

	/**
	 * @param style the style.
	 */
	public StyleTreeEditPart(Style style) {
		super(style);
	}

	/**
	 * @return the Style.
	 */
	public Style getStyle() {
		return (Style) getModel();
	}

	@Override
	protected void createEditPolicies() {
		// DO NOTHING
	}

	@Override
	protected String getText() {
		// String concatenation prints null for a missing value, e.g. a style with id s1 and no
		// description gives the base text followed by " - (s1 // null)".
		return super.getText() + " - (" + getStyle().getId() + " // " + getStyle().getDescription() + ")";
	}

	@Override
	protected List<Object> getModelChildren() {
		List<Object> retList = new ArrayList<>();
		Style style = getStyle();
		// Nested styles are added to a new list rather than returned directly.
		Collection<Style> childStyles = style.getStyles();
		retList.addAll(childStyles);
		return retList;
	}

}

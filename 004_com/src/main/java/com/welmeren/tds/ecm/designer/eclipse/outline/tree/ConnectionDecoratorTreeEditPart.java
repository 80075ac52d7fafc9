package com.welmeren.tds.ecm.designer.eclipse.outline.tree;

import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;

/**
 * Outline tree node for a connection decorator.
 */
public class ConnectionDecoratorTreeEditPart extends AbstractGraphicsTreeEditPart {

	public ConnectionDecoratorTreeEditPart(ConnectionDecorator connectionDecorator) {
		super(connectionDecorator);
	}
}

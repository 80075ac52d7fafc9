/*
 * Stand-in for Graphiti: implementation classes of the pictogram elements no caller names.
 */
package org.eclipse.graphiti.mm.impl;

import org.eclipse.graphiti.mm.impl.MmPackage.MmObject;
import org.eclipse.graphiti.mm.pictograms.BoxRelativeAnchor;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.impl.ShapeImpl;

/**
 * Unlike Graphiti, BoxRelativeAnchorImpl does not extend an anchor implementation class; its
 * features come from its EClass.
 */
public final class PictogramObjects {

	private PictogramObjects() {
	}

	public static class PictogramLinkImpl extends MmObject implements PictogramLink {
		public PictogramLinkImpl() {
			super(MmPackage.PICTOGRAM_LINK);
		}
	}

	public static class BoxRelativeAnchorImpl extends MmObject implements BoxRelativeAnchor {
		public BoxRelativeAnchorImpl() {
			super(MmPackage.BOX_RELATIVE_ANCHOR);
		}
	}

	public static class ConnectionDecoratorImpl extends ShapeImpl implements ConnectionDecorator {
		public ConnectionDecoratorImpl() {
			super(MmPackage.CONNECTION_DECORATOR);
		}
	}
}

/*
 * Stand-in for Graphiti: the interface Anchor of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.impl.MmPackage;

/**
 * Unlike Graphiti's abstract methods, these default accessors find each feature by name through
 * MmPackage.
 */
public interface Anchor extends PictogramElement {

	default AnchorContainer getParent() {
		return (AnchorContainer) MmPackage.get(this, "parent");
	}

	default void setParent(AnchorContainer value) {
		MmPackage.set(this, "parent", value);
	}

	default GraphicsAlgorithm getReferencedGraphicsAlgorithm() {
		return (GraphicsAlgorithm) MmPackage.get(this, "referencedGraphicsAlgorithm");
	}

	default void setReferencedGraphicsAlgorithm(GraphicsAlgorithm value) {
		MmPackage.set(this, "referencedGraphicsAlgorithm", value);
	}

	default EList<Connection> getOutgoingConnections() {
		return MmPackage.list(this, "outgoingConnections");
	}

	default EList<Connection> getIncomingConnections() {
		return MmPackage.list(this, "incomingConnections");
	}
}

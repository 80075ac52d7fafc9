/*
 * Stand-in for Graphiti: the interface Connection of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.impl.MmPackage;

public interface Connection extends PictogramElement {

	default Anchor getStart() {
		return (Anchor) MmPackage.get(this, "start");
	}

	default void setStart(Anchor value) {
		MmPackage.set(this, "start", value);
	}

	default Anchor getEnd() {
		return (Anchor) MmPackage.get(this, "end");
	}

	default void setEnd(Anchor value) {
		MmPackage.set(this, "end", value);
	}

	default Diagram getParent() {
		return (Diagram) MmPackage.get(this, "parent");
	}

	default void setParent(Diagram value) {
		MmPackage.set(this, "parent", value);
	}

	default EList<ConnectionDecorator> getConnectionDecorators() {
		return MmPackage.list(this, "connectionDecorators");
	}
}

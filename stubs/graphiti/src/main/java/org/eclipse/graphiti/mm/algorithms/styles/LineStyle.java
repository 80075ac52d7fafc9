/*
 * Stand-in for Graphiti: the enumeration LineStyle of the pictogram model (the first constant is the default).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.common.util.Enumerator;

public enum LineStyle implements Enumerator {
	UNSPECIFIED, SOLID, DASH, DOT, DASHDOT, DASHDOTDOT;

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return name();
	}
}

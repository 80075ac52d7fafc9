/*
 * Stand-in for Graphiti: the enumeration LocationType of the pictogram model (the first constant is the default).
 */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.common.util.Enumerator;

public enum LocationType implements Enumerator {
	LOCATION_TYPE_ABSOLUTE_START, LOCATION_TYPE_ABSOLUTE_END, LOCATION_TYPE_RELATIVE;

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

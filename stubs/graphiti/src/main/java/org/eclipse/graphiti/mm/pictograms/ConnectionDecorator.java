/*
 * Stand-in for Graphiti: the interface ConnectionDecorator of the pictogram model (EMF; features defined in MmPackage).
 */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.impl.MmPackage;

public interface ConnectionDecorator extends Shape {

	default Connection getConnection() {
		return (Connection) MmPackage.get(this, "connection");
	}

	default void setConnection(Connection value) {
		MmPackage.set(this, "connection", value);
	}

	default boolean isLocationRelative() {
		return MmPackage.getBoolean(this, "locationRelative");
	}

	default void setLocationRelative(boolean value) {
		MmPackage.set(this, "locationRelative", value);
	}

	default double getLocation() {
		return (Double) MmPackage.get(this, "location");
	}

	default void setLocation(double value) {
		MmPackage.set(this, "location", value);
	}
}

/*
 * Stand-in for Graphiti: a yes/no answer.
 */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IReason;

/**
 * Holds only the yes/no result, while Graphiti's Reason can also carry an explanatory text.
 */
public class Reason implements IReason {

	private final boolean result;

	private Reason(boolean result) {
		this.result = result;
	}

	public static IReason createTrueReason() {
		return new Reason(true);
	}

	public static IReason createFalseReason() {
		return new Reason(false);
	}

	public boolean toBoolean() {
		return result;
	}
}

/*
 * Abstract checked base exception with no members of its own; LockedFileException extends it.
 */
package com.welmeren.tds.ecm.designer.eclipse.extension;

public abstract class WelreliaPluginKnowException extends Exception {
	private static final long serialVersionUID = 1L;
}

/*
 * Stand-in for JSDT's LibraryLocation (org.eclipse.wst.jsdt.core.compiler.libraries): the
 * JavaScript library files an include path container holds.
 */
package org.eclipse.wst.jsdt.core.compiler.libraries;

public interface LibraryLocation {

	char[][] getLibraryFileNames();

	/** Where the named library file is. */
	String getLibraryPath(String name);
}

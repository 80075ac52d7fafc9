/*
 * Stand-in for JSDT's SystemLibraryLocation (org.eclipse.wst.jsdt.core.compiler.libraries):
 * library files shipped in the libraries/ folder of the plug-in that getPluginId names.
 */
package org.eclipse.wst.jsdt.core.compiler.libraries;

public abstract class SystemLibraryLocation implements LibraryLocation {

	protected abstract String getPluginId();

	public String getLibraryPath(String name) {
		return "platform:/plugin/" + getPluginId() + "/libraries/" + name; //$NON-NLS-1$ //$NON-NLS-2$
	}
}

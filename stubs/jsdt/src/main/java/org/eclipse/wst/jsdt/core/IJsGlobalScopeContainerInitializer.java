/*
 * Stand-in for JSDT's IJsGlobalScopeContainerInitializer (org.eclipse.wst.jsdt.core): what an
 * include path container (a set of JavaScript library files) says about itself.
 */
package org.eclipse.wst.jsdt.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.jsdt.core.compiler.libraries.LibraryLocation;

public interface IJsGlobalScopeContainerInitializer {

	LibraryLocation getLibraryLocation();

	String getDescription(IPath containerPath, IJavaScriptProject project);

	String getDescription();

	IPath getPath();

	int getKind();

	boolean canUpdateJsGlobalScopeContainer(IPath containerPath, IJavaScriptProject project);

	String[] containerSuperTypes();
}

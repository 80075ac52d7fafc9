/*
 * Stand-in for JSDT UI's IJsGlobalScopeContainerInitializerExtension (org.eclipse.wst.jsdt.internal.ui):
 * the image an include path container shows for itself and its library files.
 */
package org.eclipse.wst.jsdt.internal.ui;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.wst.jsdt.core.IJavaScriptProject;

public interface IJsGlobalScopeContainerInitializerExtension {

	ImageDescriptor getImage(IPath containerPath, String element, IJavaScriptProject project);
}

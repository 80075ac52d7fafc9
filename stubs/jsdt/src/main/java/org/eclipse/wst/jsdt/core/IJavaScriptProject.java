/*
 * Stand-in for JSDT's IJavaScriptProject (org.eclipse.wst.jsdt.core): a project with the
 * JavaScript nature and its include path.
 */
package org.eclipse.wst.jsdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IJavaScriptProject {

	IProject getProject();

	IIncludePathEntry[] getRawIncludepath() throws CoreException;

	void setRawIncludepath(IIncludePathEntry[] entries, IProgressMonitor monitor) throws CoreException;
}

/*
 * Stand-in for JSDT's IIncludePathEntry (org.eclipse.wst.jsdt.core): one entry of a JavaScript
 * project's include path. Only container entries are made by the project.
 */
package org.eclipse.wst.jsdt.core;

import org.eclipse.core.runtime.IPath;

public interface IIncludePathEntry {

	int CPE_CONTAINER = 5;

	int getEntryKind();

	IPath getPath();
}

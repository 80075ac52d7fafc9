/*
 * Stand-in for JSDT's JavaScriptCore (org.eclipse.wst.jsdt.core): include path entries and the
 * container initializers registered on this bundle's extension point.
 */
package org.eclipse.wst.jsdt.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

public final class JavaScriptCore {

	private JavaScriptCore() {
	}

	public static IIncludePathEntry newContainerEntry(final IPath containerPath) {
		return new IIncludePathEntry() {
			public int getEntryKind() {
				return CPE_CONTAINER;
			}

			public IPath getPath() {
				return containerPath;
			}
		};
	}

	/** The initializer registered for the container id (a container path's first segment), or null. */
	public static JsGlobalScopeContainerInitializer getJsGlobalScopeContainerInitializer(String containerID)
			throws CoreException {
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.wst.jsdt.core.JsGlobalScopeContainerInitializer")) { //$NON-NLS-1$
			if (containerID.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				return (JsGlobalScopeContainerInitializer) element.createExecutableExtension("class"); //$NON-NLS-1$
			}
		}
		return null;
	}
}

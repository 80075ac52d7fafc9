/*
 * Gives the JSDT UI the icon for the library container: the bundled icon.png, except no image when
 * there is no container path or the element is the first listed library file.
 */
package com.welmeren.tds.ecm.designer.libjs.core.compiler.libraries;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.wst.jsdt.core.IJavaScriptProject;
import org.eclipse.wst.jsdt.internal.ui.IJsGlobalScopeContainerInitializerExtension;

public class ECMUiInitializer implements IJsGlobalScopeContainerInitializerExtension {

	@Override
	public ImageDescriptor getImage(final IPath containerPath, final String element, final IJavaScriptProject project) {
		if (containerPath == null) {
			return null;
		}

		if (element != null) {
			final String requestedContainerPath = new Path(element).lastSegment();
			// Only the last path segment is compared, so "lib/fichario.js" returns null while
			// "lib/hAPI.js" gets the icon.
			if (new String(ECMLibInitializer.LIBRARY_FILE_NAMES[0]).equals(requestedContainerPath)) {
				return null;
			}
		}

		// The file is looked up relative to this class's package.
		return ImageDescriptor.createFromFile(getClass(), "icon.png");
	}
}

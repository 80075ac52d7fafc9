/*
 * Stand-in for Graphiti: reads the diagramTypes, diagramTypeProviders and imageProviders
 * extensions of org.eclipse.graphiti.ui.
 */
package org.eclipse.graphiti.ui.internal.services;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.ui.platform.AbstractImageProvider;
import org.eclipse.graphiti.ui.services.IExtensionManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public class ExtensionManager implements IExtensionManager {

	public static final String DIAGRAM_TYPES = "org.eclipse.graphiti.ui.diagramTypes";
	public static final String DIAGRAM_TYPE_PROVIDERS = "org.eclipse.graphiti.ui.diagramTypeProviders";
	public static final String IMAGE_PROVIDERS = "org.eclipse.graphiti.ui.imageProviders";

	private final Map<String, Image> images = new HashMap<String, Image>();
	private AbstractImageProvider[] imageProviders;

	private static IConfigurationElement[] elements(String point) {
		return Platform.getExtensionRegistry() == null ? new IConfigurationElement[0]
				: Platform.getExtensionRegistry().getConfigurationElementsFor(point);
	}

	public String getDiagramTypeProviderId(String diagramTypeId) {
		for (IConfigurationElement type : elements(DIAGRAM_TYPES)) {
			if (!type.getAttribute("type").equals(diagramTypeId)) {
				continue;
			}
			for (IConfigurationElement provider : elements(DIAGRAM_TYPE_PROVIDERS)) {
				for (IConfigurationElement ref : provider.getChildren("diagramType")) {
					if (type.getAttribute("id").equals(ref.getAttribute("id"))) {
						return provider.getAttribute("id");
					}
				}
			}
		}
		return null;
	}

	public IDiagramTypeProvider createDiagramTypeProvider(final Diagram diagram, String providerId) {
		for (IConfigurationElement provider : elements(DIAGRAM_TYPE_PROVIDERS)) {
			if (provider.getAttribute("id").equals(providerId)) {
				try {
					IDiagramTypeProvider dtp = (IDiagramTypeProvider) provider.createExecutableExtension("class");
					dtp.init(diagram, new IDiagramBehavior() {
						// no editor shows the diagram: nothing to redraw
						public void refresh() {
						}

						public TransactionalEditingDomain getEditingDomain() {
							return TransactionUtil.getEditingDomain(diagram);
						}
					});
					return dtp;
				} catch (CoreException e) {
					throw new IllegalStateException("Cannot create diagram type provider " + providerId, e);
				}
			}
		}
		return null;
	}

	public synchronized Image getImage(String imageId) {
		if (imageId == null) {
			return null;
		}
		if (images.containsKey(imageId)) {
			return images.get(imageId);
		}
		Image image = null;
		for (AbstractImageProvider provider : getImageProviders()) {
			String path = provider.getImageFilePath(imageId);
			Bundle bundle = path == null ? null : Platform.getBundle(provider.getPluginId());
			URL url = bundle == null ? null : bundle.getEntry(path);
			if (url != null) {
				image = ImageDescriptor.createFromURL(url).createImage(false);
				if (image != null) {
					break;
				}
			}
		}
		images.put(imageId, image);
		return image;
	}

	private AbstractImageProvider[] getImageProviders() {
		if (imageProviders == null) {
			IConfigurationElement[] elements = elements(IMAGE_PROVIDERS);
			imageProviders = new AbstractImageProvider[elements.length];
			for (int i = 0; i < elements.length; i++) {
				try {
					imageProviders[i] = (AbstractImageProvider) elements[i].createExecutableExtension("class");
					imageProviders[i].setPluginId(elements[i].getContributor().getName());
				} catch (CoreException e) {
					throw new IllegalStateException("Cannot create image provider " + elements[i].getAttribute("id"), e);
				}
			}
		}
		return imageProviders;
	}
}

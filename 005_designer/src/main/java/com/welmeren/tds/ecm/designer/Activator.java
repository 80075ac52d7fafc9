package com.welmeren.tds.ecm.designer;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	/** The plug-in ID */
	public static final String PLUGIN_ID = "com.welmeren.tds.ecm.designer.gui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds, so getDefault returns null until the plug-in has
		// started.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so the static accessors stop handing out this instance while
		// it shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Inicializar a registry de imagens.
	 *
	 */
	@Override
	protected void initializeImageRegistry(ImageRegistry registry) {
		Bundle bundle = Platform.getBundle(PLUGIN_ID);
		
		for (PluginImage pluginImage : PluginImage.values()) {
			IPath path = new Path(pluginImage.getImagePath()); 
			// FileLocator.find returns null when the file is not in the bundle;
			// createFromURL(null) then yields JFace's missing-image descriptor rather than
			// failing.
			URL url = FileLocator.find(bundle, path, null); 
			ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
			registry.put(pluginImage.getImageKey(), descriptor);
		}
	}

	/**
	 * Retornar uma imagem do plugin.
	 * 
	 * @param pluginImage
	 *            Recurso de imagem.
	 * @return Imagem registrada para o recurso, ou null se nao houver.
	 */
	public static final Image getImage(PluginImage pluginImage) {
		
		// The registry is built on first use through initializeImageRegistry. This throws
		// NullPointerException if called before start or after stop, because plugin is null then.
		return plugin.getImageRegistry().get(pluginImage.getImageKey());
	}

	public static final ImageDescriptor getImageDescriptor(PluginImage pluginImage) {
		// The descriptor wraps the image owned by the shared registry, so callers must not dispose
		// that image.
		return ImageDescriptor.createFromImage(plugin.getImageRegistry().get(pluginImage.getImageKey()));
	}
	
	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}

/*
 * Stand-in for Graphiti: an image provider (imageProviders extension) maps image ids to files of
 * the bundle that contributes it.
 */
package org.eclipse.graphiti.ui.platform;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractImageProvider {

	private final Map<String, String> paths = new HashMap<String, String>();
	private String pluginId;
	private boolean filled;

	/** Registers the provider's images with addImageFilePath. */
	protected abstract void addAvailableImages();

	protected final void addImageFilePath(String imageId, String imageFilePath) {
		paths.put(imageId, imageFilePath);
	}

	/** The file of the image, relative to the contributing bundle, or null. */
	public String getImageFilePath(String imageId) {
		if (!filled) {
			filled = true;
			addAvailableImages();
		}
		return paths.get(imageId);
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}
}

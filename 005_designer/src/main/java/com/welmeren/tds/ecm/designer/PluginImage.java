package com.welmeren.tds.ecm.designer;

/**
 * Images the Activator puts in the plug-in's image registry, each under its key, from its path in
 * the bundle. The designer's own images are loaded by path (Activator.getImageDescriptor(String))
 * and by the Graphiti image providers, so none is listed here.
 */
public enum PluginImage {
	;

	private final String imageKey;
	private final String imagePath;

	PluginImage(String imageKey, String imagePath) {
		this.imageKey = imageKey;
		this.imagePath = imagePath;
	}

	public String getImageKey() {
		return imageKey;
	}

	public String getImagePath() {
		return imagePath;
	}
}

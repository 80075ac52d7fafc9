package com.welmeren.tds.ecm.designer.eclipse.common;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the designer framework bundle: gives its id and its preference store.
 */
public class WELMERENPlugin extends AbstractUIPlugin {

	/** The bundle's symbolic name. */
	public static final String PLUGIN_ID = "com.welmeren.tds.ecm.designer.eclipse"; //$NON-NLS-1$

	private static WELMERENPlugin plugin;

	public WELMERENPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static WELMERENPlugin getDefault() {
		return plugin;
	}

	public static String getID() {
		return PLUGIN_ID;
	}
}

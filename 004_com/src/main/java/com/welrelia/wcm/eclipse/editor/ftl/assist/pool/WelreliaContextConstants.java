package com.welrelia.wcm.eclipse.editor.ftl.assist.pool;

/**
 * This class holds constants related to the Welrelia context, like widgetRenderer,
 * the basic context of the widgets environment in Welrelia.
 */
abstract class WelreliaContextConstants {
	
	/** The name of the context. */
	public static final String WIDGET_RENDERER = "widgetRender";
	/**
	 * Key and display text of the page renderer context proposal.
	 */
	public static final String PAGE_RENDERER = "pageRender";
	

}

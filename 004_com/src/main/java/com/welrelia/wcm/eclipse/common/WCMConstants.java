/*
 * Shared string constants: folder path prefixes for layouts and widgets, and an editor identifier.
 */
package com.welrelia.wcm.eclipse.common;

public final class WCMConstants {
	
	public static final String LAYOUT_FOLDER = "wcm/layout/";
	public static final String WIDGET_FOLDER = "wcm/widget/";
	public static final String FTL_EDITOR_ID = "com.welrelia.wcm.eclipse.editor.ftl.FTLEditor";

}

/*
 * String constants naming three component types: widget, theme and layout.
 */
package com.welrelia.wcm.eclipse.component;

public interface WCMComponentType
{
	final static String	WIDGET	= "widget";
	final static String	THEME		= "theme";
	final static String	LAYOUT	= "layout";
}

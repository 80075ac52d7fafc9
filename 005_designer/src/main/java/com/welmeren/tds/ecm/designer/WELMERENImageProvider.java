/*
 * Binds the designer's image keys to icon files for Graphiti: each public constant is a key, and
 * addAvailableImages pairs each key with a file path under icons/. Diagram code then asks for an
 * image by its key string, and a subclass can add more pairs after calling
 * super.addAvailableImages().
 */
package com.welmeren.tds.ecm.designer;

import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

public class WELMERENImageProvider extends AbstractImageProvider {

	/**
	 * Every key is this prefix plus a short suffix; for example IMG_STARTEVENT_NONE becomes
	 * com.welmeren.tds.ecm.designer.startevent.none, and that full string is what a caller must
	 * pass to look up the image.
	 */
	protected static final String PREFIX = "com.welmeren.tds.ecm.designer.";

	// Element icons.
	public static final String IMG_EREFERENCE = PREFIX + "ereference";
	public static final String IMG_STARTEVENT_NONE = PREFIX + "startevent.none";
	public static final String IMG_ENDEVENT_NONE = PREFIX + "endevent.none";
	
	public static final String IMG_GATEWAY_PARALLEL = PREFIX + "parallelgateway";
	public static final String IMG_GATEWAY_EXCLUSIVE = PREFIX + "exclusivegateway";
	public static final String IMG_GATEWAY_INCLUSIVE = PREFIX + "inclusivegateway";
	public static final String IMG_USERTASK = PREFIX + "usertask";
	public static final String IMG_SCRIPTTASK = PREFIX + "scripttask";
	public static final String IMG_SERVICETASK = PREFIX + "servicetask";
	public static final String IMG_DOCTASK = PREFIX + "doc";
	/**
	 * Its file is icons/associationDocument.png rather than a type.doc name, and it is registered
	 * apart from IMG_DOCTASK.
	 */
	public static final String IMG_DOCTASK_BACKGROUND = PREFIX + "docBackGround";
	public static final String IMG_AUTOMATIC_FLOW = PREFIX + "automaticFlow";
	public static final String IMG_ANNOTATIONTASK = PREFIX + "annotation";
	
	public static final String IMG_SWIMLANE = PREFIX + "swimlane";
	public static final String IMG_CHECKED = PREFIX + "on";
	public static final String IMG_UNCHECKED = PREFIX + "off";
	
	public static final String IMG_SUBPROCESS_COLLAPSED = PREFIX + "subprocess.collapsed"; //$NON-NLS-1$
    public static final String IMG_SUBPROCESS_EXPANDED 	= PREFIX + "subprocess.expanded"; //$NON-NLS-1$
    public static final String IMG_ACTION_ZOOM 			= PREFIX + "action.magnifier";

	public static final String IMG_NEW_ICON = PREFIX + "new.icon";

	/**
	 * Graphiti's AbstractImageProvider calls this to fill its key-to-path table, and each call
	 * binds one key to a path relative to the plug-in. A key constant with no matching line here
	 * has no image registered for it.
	 */
	protected void addAvailableImages() {

		addImageFilePath(IMG_EREFERENCE, "icons/ereference.gif");
		addImageFilePath(IMG_STARTEVENT_NONE, "icons/type.startevent.none.png");
		addImageFilePath(IMG_ENDEVENT_NONE, "icons/type.endevent.none.png");
		addImageFilePath(IMG_GATEWAY_PARALLEL, "icons/type.gateway.parallel.png");
		addImageFilePath(IMG_GATEWAY_EXCLUSIVE, "icons/type.gateway.exclusive.png");
		addImageFilePath(IMG_GATEWAY_INCLUSIVE, "icons/type.gateway.inclusive.png");
		addImageFilePath(IMG_USERTASK, "icons/type.user.png");
		addImageFilePath(IMG_SCRIPTTASK, "icons/type.script.png");
		addImageFilePath(IMG_SERVICETASK, "icons/type.service.png");
		addImageFilePath(IMG_DOCTASK, "icons/type.doc.png");
		addImageFilePath(IMG_AUTOMATIC_FLOW, "icons/automaticFlow.png");
		addImageFilePath(IMG_ANNOTATIONTASK, "icons/type.annotation.task.png");
        addImageFilePath(IMG_DOCTASK_BACKGROUND, "icons/associationDocument.png");
		addImageFilePath(IMG_SWIMLANE, "icons/type.swim.lane.png");
		addImageFilePath(IMG_SUBPROCESS_COLLAPSED, "icons/type.subprocess.collapsed.png");
		addImageFilePath(IMG_SUBPROCESS_EXPANDED, "icons/type.subprocess.expanded.png");
		addImageFilePath(IMG_ACTION_ZOOM, 		   "icons/action.magnifier.png");
		addImageFilePath(IMG_CHECKED, 		   "icons/on.png");
		addImageFilePath(IMG_UNCHECKED, 		   "icons/off.png");
		addImageFilePath(IMG_NEW_ICON, 		   "icons/new.png");
	}

}

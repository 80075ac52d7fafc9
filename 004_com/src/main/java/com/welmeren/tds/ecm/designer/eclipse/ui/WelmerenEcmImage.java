/*
 * Defines string keys for the designer's icons and pairs each key with an image file name. Every
 * key is PREFIX plus a suffix. getMap builds a new HashMap on each call, so a caller can change
 * its copy without affecting other callers. All 20 constants appear in the map, and no two share a
 * key.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import java.util.HashMap;

public class WelmerenEcmImage {

	/**
	 * Every key starts with this prefix; for example, IMG_USERTASK is
	 * "com.welmeren.tds.ecm.designer.usertask".
	 */
	protected static final String PREFIX = "com.welmeren.tds.ecm.designer.";

	/**
	 * Only this key maps to a .gif file, and the rest map to .png files.
	 */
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
	 * The file name does not echo the key here, because it maps to "associationDocument.png".
	 */
	public static final String IMG_DOCTASK_BACKGROUND = PREFIX + "docBackGround";
	public static final String IMG_AUTOMATIC_FLOW = PREFIX + "automaticFlow";
	public static final String IMG_ANNOTATIONTASK = PREFIX + "annotation";
	public static final String IMG_SWIMLANE = PREFIX + "swimlane";
	/**
	 * The checked and unchecked keys end in "on" and "off" and map to "on.png" and "off.png".
	 */
	public static final String IMG_CHECKED = PREFIX + "on";
	public static final String IMG_UNCHECKED = PREFIX + "off";

	public static final String IMG_SUBPROCESS_COLLAPSED = PREFIX + "subprocess.collapsed";
	public static final String IMG_SUBPROCESS_EXPANDED = PREFIX + "subprocess.expanded";
	public static final String IMG_ACTION_ZOOM = PREFIX + "action.magnifier";
	public static final String IMG_NEW_ICON = PREFIX + "new.icon";

	/**
	 * Each call yields 20 entries, one per constant. A new constant needs its own put here, or a
	 * lookup by that key returns null.
	 */
	public static HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(IMG_EREFERENCE, "ereference.gif");

		map.put(IMG_STARTEVENT_NONE, "type.startevent.none.png");
		map.put(IMG_ENDEVENT_NONE, "type.endevent.none.png");

		map.put(IMG_GATEWAY_PARALLEL, "type.gateway.parallel.png");
		map.put(IMG_GATEWAY_EXCLUSIVE, "type.gateway.exclusive.png");
		map.put(IMG_GATEWAY_INCLUSIVE, "type.gateway.inclusive.png");

		map.put(IMG_USERTASK, "type.user.png");
		map.put(IMG_SCRIPTTASK, "type.script.png");
		map.put(IMG_SERVICETASK, "type.service.png");

		map.put(IMG_DOCTASK, "type.doc.png");
		map.put(IMG_AUTOMATIC_FLOW, "automaticFlow.png");
		map.put(IMG_ANNOTATIONTASK, "type.annotation.task.png");
		map.put(IMG_DOCTASK_BACKGROUND, "associationDocument.png");

		map.put(IMG_SWIMLANE, "type.swim.lane.png");
		map.put(IMG_SUBPROCESS_COLLAPSED, "type.subprocess.collapsed.png");
		map.put(IMG_SUBPROCESS_EXPANDED, "type.subprocess.expanded.png");

		map.put(IMG_ACTION_ZOOM, "action.magnifier.png");

		map.put(IMG_CHECKED, "on.png");
		map.put(IMG_UNCHECKED, "off.png");
		map.put(IMG_NEW_ICON, "new.png");

		return map;

	}
}

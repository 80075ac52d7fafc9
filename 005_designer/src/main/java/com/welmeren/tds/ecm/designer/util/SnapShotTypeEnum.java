/*
 * Lists the snapshot frequencies, from Never through Annual.
 */
package com.welmeren.tds.ecm.designer.util;

public enum SnapShotTypeEnum {
	Never,
	Daily,
	Weekly,
	Monthly,
	Annual;
}

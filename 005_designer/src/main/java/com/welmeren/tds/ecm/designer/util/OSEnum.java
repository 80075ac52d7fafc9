/*
 * Names the three operating-system families as constants.
 */
package com.welmeren.tds.ecm.designer.util;

public enum OSEnum {
	Windows,
	Mac,
	Linux;
}

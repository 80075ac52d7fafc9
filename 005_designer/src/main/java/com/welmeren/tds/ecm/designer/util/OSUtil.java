package com.welmeren.tds.ecm.designer.util;

/**
 * The operating system the designer runs on.
 */
public class OSUtil {

	public static OSEnum getOperatingSystem() {
		String os = System.getProperty("os.name", "");
		if (os.startsWith("Windows")) {
			return OSEnum.Windows;
		}
		if (os.startsWith("Mac")) {
			return OSEnum.Mac;
		}
		return OSEnum.Linux;
	}
}

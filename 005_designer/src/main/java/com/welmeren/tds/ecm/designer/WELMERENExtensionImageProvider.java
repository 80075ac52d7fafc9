/*
 * Holds an addAvailableImages method whose body is empty, so calling it registers nothing.
 */
package com.welmeren.tds.ecm.designer;

public class WELMERENExtensionImageProvider {

	protected void addAvailableImages() {
	}
}

package com.welmeren.tds.ecm.designer.libjs.internal.ui.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized messages of the ECM library wizard page.
 */
public class ECMMessages extends NLS {

	private static final String BUNDLE_NAME = "com.welmeren.tds.ecm.designer.libjs.internal.ui.wizards.ECMMessages";

	/**
	 * ECMLibraryWizardPage Title
	 */
	public static String ECMLibraryWizardPage_title;

	/**
	 * ECMJSLibrary was added
	 */
	public static String ECMLibraryWizardPage_ECMLibraryAdded;

	/**
	 * Browser Support
	 */
	public static String ECMLibraryWizardPage_BrowserSupport;

	static {
		// At class load, each public static String field is filled from the bundle key with the
		// same name, so renaming a field means renaming its key too.
		NLS.initializeMessages(BUNDLE_NAME, ECMMessages.class);
	}

	private ECMMessages() {
		// Do not instantiate
	}
}

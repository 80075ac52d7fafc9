package com.welrelia.wcm.eclipse.rest;

import java.io.File;

/**
 * Builds the war file of a WCM component from its project folder and returns the file written.
 */
public interface WarMaker {

	public File makeWar(File projectRootDirectory) throws Exception;

}

package com.welrelia.wcm.eclipse.rest;

/**
 * Maker of layout war files.
 * 
 * 
 */
public class LayoutWarMaker extends MakerOfWar {

    /**
     * Constructible only from this package or from subclasses. All behaviour comes from
     * MakerOfWar.
     */
    protected LayoutWarMaker(String projectRootDirectory) {
	super(projectRootDirectory);
    }
}

/*
 * Builds war files from a project directory and publishes them. Each public method picks the
 * widget, layout or theme maker from WarMakerFactory and passes it to makeWar or publish. The make
 * methods only build and ignore the resulting File. publish builds first, then gets a deployer
 * from the same factory using the root URL and credentials, and sends the war. A build failure
 * therefore stops the publish before any deployer is created.
 */
package com.welrelia.wcm.eclipse.rest;

import com.welmeren.tds.ecm.server.core.WelreliaServer;

import java.io.File;

/**
 * Class to send the generated war file.
 * 
 * 
 */
public class WelreliaPublisher {
    
	private static WelreliaPublisher instance;
    
    public static WelreliaPublisher getInstance(){
    	// The single instance is created on first call, and the check is not synchronized.
    	if (instance == null){
    		instance = new WelreliaPublisher();
    	}
        
    	return instance;
    }
    
    private WelreliaPublisher(){

    }
    
    /**
     * The URL, user and password are passed unchanged to the deployer factory. This method only
     * selects the widget war maker.
     */
    public void publishWidgetFromDirectory(final String welreliaRootURL, final String user, final String pass, final File projectRootDirectory) throws Exception{
        publish(WarMakerFactory.getInstance().getWidgetWarMakerInstance(), welreliaRootURL, user, pass, projectRootDirectory);
    }

    public void makeWidgetWar(final File projectRootDirectory) throws Exception{
        makeWar(WarMakerFactory.getInstance().getWidgetWarMakerInstance(), projectRootDirectory);
    }
    
    /**
     * Publicação do Widget no WELRELIA.
     */
    public void publishWidgetFromDirectory(final WelreliaServer welreliaServer, final File projectRootDirectory) throws Exception{
        // Same as the overload above, except the URL and credentials come from the WelreliaServer.
        publish(WarMakerFactory.getInstance().getWidgetWarMakerInstance(), welreliaServer.getServerRawURL(), welreliaServer.getUser(), welreliaServer.getPassword(), projectRootDirectory);
    }
    
    public void publishLayoutFromDirectory(final String welreliaRootURL, final String user, final String pass, final File projectRootDirectory) throws Exception{
        publish(WarMakerFactory.getInstance().getLayoutWarMakerInstance(), welreliaRootURL, user, pass, projectRootDirectory);
    }

    public void makeLayoutWar(final File projectRootDirectory) throws Exception{
        makeWar(WarMakerFactory.getInstance().getLayoutWarMakerInstance(), projectRootDirectory);
    }
    
    public void publishThemeFromDirectory(final String welreliaRootURL, final String user, final String pass, final File projectRootDirectory) throws Exception{
        publish(WarMakerFactory.getInstance().getThemeWarMakerInstance(), welreliaRootURL, user, pass, projectRootDirectory);
    }

    public void makeThemeWar(final File projectRootDirectory) throws Exception{
        makeWar(WarMakerFactory.getInstance().getThemeWarMakerInstance(), projectRootDirectory);
    }
    
    
    private void publish(final WarMaker warMaker, final String welreliaRootURL, final String user, final String pass, final File projectRootDirectory) throws Exception{
        File war = makeWar(warMaker, projectRootDirectory);
        // A new deployer is requested on every publish, so changed credentials take effect on the
        // next call.
        WelreliaDeployer deployer = WarMakerFactory.getInstance().getWelreliaDeployerInstance(welreliaRootURL, user, pass);
        deployer.sendFile(war);
    }

    private File makeWar(final WarMaker warMaker, final File projectRootDirectory) throws Exception{
        // The File returned by the maker is what publish uploads.
        return warMaker.makeWar(projectRootDirectory);
    }


}

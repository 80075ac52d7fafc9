/*
 * A contract for sending a file to a server, plus constants naming the http and https schemes.
 */
package com.welrelia.wcm.eclipse.rest;

import java.io.File;

public interface WelreliaDeployer {

    public final static String HTTP_COMUNICATION_PROTOCOL = "http";
    public final static String HTTPS_COMUNICATION_PROTOCOL = "https";    
    
    public void sendFile(File file) throws Exception;

}

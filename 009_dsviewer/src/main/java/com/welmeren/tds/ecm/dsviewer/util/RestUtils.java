/*
 * Builds a VerifyRestClient from a server's location and port and checks, with its user and
 * password, whether its REST service answers.
 */
package com.welmeren.tds.ecm.dsviewer.util;

import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.verify.VerifyRestClient;

public class RestUtils {
	
	public static boolean useRestService(WelreliaServer server) {
		VerifyRestClient verifyClient = new VerifyRestClient(server.getServerLocation(), server.getPort());
		return verifyClient.checkRestService(server.getUser(), server.getPassword());
	}

}

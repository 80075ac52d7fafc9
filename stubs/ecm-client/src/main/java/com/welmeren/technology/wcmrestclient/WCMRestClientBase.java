/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient;

import java.lang.reflect.Type;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.welmeren.technology.ecmrestclient.RestClientBase;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;

/**
 * Stand-in for the maker's WCM REST client library: WCM resources live under WCM_PATH, with the
 * credentials as query parameters; failures become WCMClientRestExcpetion.
 */
public abstract class WCMRestClientBase extends RestClientBase {

	/** Root of the WCM REST resources on the server (shared with stubs/ecm-server). */
	public static final String WCM_PATH = "/portal/api/rest/wcmservice/rest/";

	protected WCMRestClientBase(String location, int port) {
		super(location, port);
	}

	protected <T> T wcm(String path, String user, String password, String login, Type type)
			throws WCMClientRestExcpetion {
		try {
			WebResource resource = resource(WCM_PATH + path, user, password).queryParam("username", user)
					.queryParam("password", password).queryParam("login", login);
			return get(resource, type);
		} catch (UniformInterfaceException e) {
			throw new WCMClientRestExcpetion(e.getMessage(), e);
		} catch (ClientHandlerException e) {
			throw new WCMClientRestExcpetion(e.getMessage(), e.getCause() != null ? e.getCause() : e);
		}
	}
}

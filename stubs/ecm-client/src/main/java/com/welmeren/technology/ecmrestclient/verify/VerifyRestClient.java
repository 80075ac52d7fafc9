/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.verify;

import java.net.HttpURLConnection;

import com.sun.jersey.api.client.ClientResponse;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/** Stand-in for the maker's ECM REST client library: whether the server's REST services answer these credentials. */
public class VerifyRestClient extends RestClientBase {

	public VerifyRestClient(String location, int port) {
		super(location, port);
	}

	public boolean checkRestService(String user, String password) {
		try {
			ClientResponse response = send(ecm("verify", user, password), "GET", null);
			return response.getStatus() == HttpURLConnection.HTTP_OK;
		} catch (RuntimeException e) {
			return false;
		}
	}
}

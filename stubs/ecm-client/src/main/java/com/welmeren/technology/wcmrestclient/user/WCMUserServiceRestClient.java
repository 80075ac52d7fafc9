/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient.user;

import com.welmeren.technology.wcmrestclient.WCMRestClientBase;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;

/** Stand-in for the maker's WCM REST client library: a WCM user looked up by login. */
public class WCMUserServiceRestClient extends WCMRestClientBase {

	public WCMUserServiceRestClient(String location, int port) {
		super(location, port);
	}

	public WCMUserData findUserByLogin(String user, String password, String login) throws WCMClientRestExcpetion {
		return wcm("user/findUserByLogin/", user, password, login, WCMUserData.class);
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient.role;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.welmeren.technology.wcmrestclient.WCMRestClientBase;
import com.welmeren.technology.wcmrestclient.exception.WCMClientRestExcpetion;

/** Stand-in for the maker's WCM REST client library: the role codes of a user. */
public class WCMRoleServiceRestClient extends WCMRestClientBase {

	public WCMRoleServiceRestClient(String location, int port) {
		super(location, port);
	}

	public List<String> findRolesByUser(String user, String password, String login) throws WCMClientRestExcpetion {
		return wcm("role/findRolesByUser/", user, password, login, new TypeToken<List<String>>() {
		}.getType());
	}
}

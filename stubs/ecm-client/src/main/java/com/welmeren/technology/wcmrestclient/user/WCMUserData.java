/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient.user;

/** Stand-in for the maker's WCM REST client library: a WCM user as the server reports it. */
public class WCMUserData {

	private WCMUserKey userKey;
	private String userCode;

	public WCMUserKey getUserKey() {
		return userKey;
	}

	public String getUserCode() {
		return userCode;
	}
}

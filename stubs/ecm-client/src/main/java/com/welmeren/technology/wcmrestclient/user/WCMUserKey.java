/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient.user;

/** Stand-in for the maker's WCM REST client library: key of a WCM user (its tenant). */
public class WCMUserKey {

	private Long tenantId;

	public Long getTenantId() {
		return tenantId;
	}
}

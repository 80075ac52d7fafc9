/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.workflow;

/** Stand-in for the maker's ECM REST client library: one option of a mobile card field. */
public class MobileCardFieldOptionObj {

	private String name;
	private String value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.zoom;

import java.util.List;

/** Stand-in for the maker's ECM REST client library: one page of a zoom search; each row is a map. */
public class DatatableObj {

	private List<Object> invdata;
	private int totalpages;
	private int currpage;

	public List<Object> getInvdata() {
		return invdata;
	}

	public int getTotalpages() {
		return totalpages;
	}

	public int getCurrpage() {
		return currpage;
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.zoom;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/**
 * Stand-in for the maker's ECM REST client library: a paged search of one business object of the
 * server (e.g. foundation.business.ColleagueBI), fields "a.b,c", constraints "field;value;...".
 */
public class ZoomRestClient extends RestClientBase {

	public ZoomRestClient(String location, int port) {
		super(location, port);
	}

	public List<DatatableObj> findAllByPlugin(String user, String password, String businessObject, String fields,
			String constraints, String like, int maxResult, int page, String orderBy, String sort) {
		return get(ecm("zoom", user, password).queryParam("bi", businessObject).queryParam("fields", fields)
				.queryParam("constraints", constraints).queryParam("like", like == null ? "" : like)
				.queryParam("max", String.valueOf(maxResult)).queryParam("page", String.valueOf(page))
				.queryParam("orderBy", orderBy).queryParam("sort", sort), new TypeToken<List<DatatableObj>>() {
				}.getType());
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.globalevent;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/** Stand-in for the maker's ECM REST client library: the server's global events, saved as a whole list. */
public class GlobalEventRestClient extends RestClientBase {

	private static final java.lang.reflect.Type LIST = new TypeToken<List<GlobalEventObj>>() {
	}.getType();

	public GlobalEventRestClient(String location, int port) {
		super(location, port);
	}

	public List<GlobalEventObj> getEventList(String user, String password) {
		return get(ecm("globalevent/list", user, password), LIST);
	}

	public void saveEventList(List<GlobalEventObj> events, String user, String password) {
		call(ecm("globalevent/save", user, password), "POST", events, LIST);
	}
}

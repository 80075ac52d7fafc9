/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.workflow;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/**
 * Stand-in for the maker's ECM REST client library: the server version and the minimum plugin
 * version the server asks for each function (keys general, importProcess, importForm,
 * exportProcess, exportForm, queryDataset).
 */
public class StudioWorkflowRestClient extends RestClientBase {

	public StudioWorkflowRestClient(String location, int port) {
		super(location, port);
	}

	public String version(String user, String password) {
		return ecm("studio/version", user, password).get(String.class);
	}

	public HashMap<String, String> getCompatibilidadeComPlugin(String user, String password) {
		return get(ecm("studio/compatibility", user, password), new TypeToken<HashMap<String, String>>() {
		}.getType());
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.mechanism;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.sun.jersey.api.client.ClientResponse;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/**
 * Stand-in for the maker's ECM REST client library: the server's custom attribution mechanisms,
 * and the users one resolves to for a process instance and colleague.
 */
public class AttributionMechanismRestClient extends RestClientBase {

	public AttributionMechanismRestClient(String location, int port) {
		super(location, port);
	}

	public List<AttributionMechanismObj> getCustomAttributionMechanismList(String user, String password) {
		return get(ecm("mechanism/list", user, password), new TypeToken<List<AttributionMechanismObj>>() {
		}.getType());
	}

	public List<String> loadAttributionMechanism(String user, String password, String mechanismId,
			int processInstanceId, String colleagueId) {
		return get(ecm("mechanism/resolve", user, password).queryParam("id", mechanismId)
				.queryParam("processInstanceId", String.valueOf(processInstanceId))
				.queryParam("colleagueId", colleagueId == null ? "" : colleagueId), new TypeToken<List<String>>() {
				}.getType());
	}

	public void createAttributionMechanism(AttributionMechanismObj mechanism, String user, String password) {
		call(ecm("mechanism/create", user, password), "POST", mechanism, AttributionMechanismObj.class);
	}

	public void updateAttributionMechanism(AttributionMechanismObj mechanism, String user, String password) {
		call(ecm("mechanism/edit", user, password), "PUT", mechanism, AttributionMechanismObj.class);
	}

	public ClientResponse deleteAttributionMechanism(String mechanismId, String user, String password) {
		return send(ecm("mechanism/delete", user, password).queryParam("id", mechanismId), "DELETE", null);
	}
}

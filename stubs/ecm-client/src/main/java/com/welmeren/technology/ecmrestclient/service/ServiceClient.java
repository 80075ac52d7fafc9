/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.service;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import com.sun.jersey.api.client.ClientResponse;
import com.welmeren.technology.ecmrestclient.RestClientBase;

/**
 * Stand-in for the maker's ECM REST client library: the server's data services. The file given
 * on create and edit travels as the service's binding.
 */
public class ServiceClient extends RestClientBase {

	public ServiceClient(String location, int port) {
		super(location, port);
	}

	public List<ServiceObj> getServices(String user, String password) {
		return get(ecm("service/list", user, password), new TypeToken<List<ServiceObj>>() {
		}.getType());
	}

	public ServiceObj loadService(String serviceName, String user, String password) {
		return get(ecm("service/load", user, password).queryParam("name", serviceName), ServiceObj.class);
	}

	/** Class name of the service's interface to the names of its operations or fields. */
	public Map<String, List<String>> inspectObj(String serviceName, String user, String password) {
		return get(ecm("service/inspect", user, password).queryParam("name", serviceName),
				new TypeToken<Map<String, List<String>>>() {
				}.getType());
	}

	public void createService(String user, String password, ServiceObj service, byte[] fileContent) {
		service.setBinding(new String(fileContent, StandardCharsets.UTF_8));
		call(ecm("service/create", user, password), "POST", service, ServiceObj.class);
	}

	/** Edits the service; without a new file (null) the server keeps the service's binding. */
	public void editService(String user, String password, ServiceObj service, byte[] fileContent) {
		service.setBinding(fileContent == null ? null : new String(fileContent, StandardCharsets.UTF_8));
		call(ecm("service/edit", user, password), "PUT", service, ServiceObj.class);
	}

	public ClientResponse deleteSevice(String user, String password, ServiceObj service) {
		return send(ecm("service/delete", user, password).queryParam("name", service.getDataServiceName()), "DELETE",
				null);
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient;

import java.lang.reflect.Type;

import javax.ws.rs.core.MediaType;

import com.google.gson.Gson;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

/**
 * Stand-in for the maker's ECM REST client library: the HTTP plumbing shared by the stand-in
 * clients. Each call goes to location:port + ECM_PATH + path with HTTP basic credentials and JSON
 * bodies; an error status throws Jersey's UniformInterfaceException, a failed connection its
 * ClientHandlerException, as the callers expect.
 */
public abstract class RestClientBase {

	/** Root of the ECM REST resources on the server (shared with stubs/ecm-server). */
	public static final String ECM_PATH = "/ecm/api/rest/";

	protected static final Gson GSON = new Gson();

	private static final Client CLIENT = Client.create();

	private final String baseURL;

	protected RestClientBase(String location, int port) {
		this.baseURL = port != 0 ? location + ":" + port : location;
	}

	protected WebResource resource(String path, String user, String password) {
		WebResource resource = CLIENT.resource(baseURL + path);
		resource.addFilter(new HTTPBasicAuthFilter(user, password));
		return resource;
	}

	protected WebResource ecm(String path, String user, String password) {
		return resource(ECM_PATH + path, user, password);
	}

	protected <T> T get(WebResource resource, Type type) {
		return GSON.fromJson(resource.accept(MediaType.APPLICATION_JSON_TYPE).get(String.class), type);
	}

	/** Sends body as JSON and returns the response unread; the caller checks its status. */
	protected ClientResponse send(WebResource resource, String method, Object body) {
		WebResource.Builder builder = resource.accept(MediaType.APPLICATION_JSON_TYPE);
		if (body == null) {
			return builder.method(method, ClientResponse.class);
		}
		return builder.type(MediaType.APPLICATION_JSON_TYPE).method(method, ClientResponse.class, GSON.toJson(body));
	}

	/** Sends body as JSON and reads the JSON answer; an error status throws UniformInterfaceException. */
	protected <T> T call(WebResource resource, String method, Object body, Type type) {
		WebResource.Builder builder = resource.accept(MediaType.APPLICATION_JSON_TYPE);
		String answer = body == null ? builder.method(method, String.class)
				: builder.type(MediaType.APPLICATION_JSON_TYPE).method(method, String.class, GSON.toJson(body));
		return GSON.fromJson(answer, type);
	}
}

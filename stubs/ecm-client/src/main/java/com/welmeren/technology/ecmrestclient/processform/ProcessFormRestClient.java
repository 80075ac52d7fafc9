/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.processform;

import com.welmeren.technology.ecmrestclient.RestClientBase;

/** Stand-in for the maker's ECM REST client library: form fields of a process and of one of its sub-processes. */
public class ProcessFormRestClient extends RestClientBase {

	public ProcessFormRestClient(String location, int port) {
		super(location, port);
	}

	public ProcessFormObj listFields(String user, String password, int processFormId, String subProcessId) {
		return get(ecm("processform/fields", user, password).queryParam("formId", String.valueOf(processFormId))
				.queryParam("subProcessId", subProcessId), ProcessFormObj.class);
	}
}

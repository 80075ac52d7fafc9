/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.cardindexpublisher;

import com.welmeren.technology.ecmrestclient.RestClientBase;

/** Stand-in for the maker's ECM REST client library: the fields of a published form's main file. */
public class CardIndexPublisherRestClient extends RestClientBase {

	public CardIndexPublisherRestClient(String location, int port) {
		super(location, port);
	}

	public String[] getFormPrincipalFields(String user, String password, long documentId) {
		return get(ecm("cardindex/principalFields", user, password).queryParam("documentId",
				String.valueOf(documentId)), String[].class);
	}
}

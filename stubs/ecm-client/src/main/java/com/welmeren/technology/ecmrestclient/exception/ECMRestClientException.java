/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.ecmrestclient.exception;

/**
 * Stand-in for the maker's ECM REST client library: failure of a dataset call, carrying the
 * server's message and the HTTP or connection failure as cause.
 */
public class ECMRestClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public ECMRestClientException(String message, Throwable cause) {
		super(message, cause);
	}
}

/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.wcmrestclient.exception;

/**
 * Stand-in for the maker's WCM REST client library: failure of a WCM call; the cause is Jersey's
 * UniformInterfaceException for an error status, or the connection failure.
 */
public class WCMClientRestExcpetion extends Exception {

	private static final long serialVersionUID = 1L;

	public WCMClientRestExcpetion(String message, Throwable cause) {
		super(message, cause);
	}
}

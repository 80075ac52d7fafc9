/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.foundation.common.exception;

/** Stand-in for the maker's foundation library: base of its checked exceptions. */
public class FDNException extends Exception {

	private static final long serialVersionUID = 1L;

	public FDNException() {
		super();
	}

	public FDNException(Throwable cause) {
		super(cause);
	}

	public FDNException(String message) {
		super(message);
	}

	public FDNException(String message, Throwable cause) {
		super(message, cause);
	}
}

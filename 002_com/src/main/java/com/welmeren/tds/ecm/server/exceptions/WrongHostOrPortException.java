/*
 * Wraps an exception for a wrong host or port, putting the host and port from the wrapped message
 * into the text.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class WrongHostOrPortException extends WSException {

	private static final long serialVersionUID = 1L;

	public WrongHostOrPortException(Exception e) {
		super(e, Messages.WrongHostOrPortException_0+getHostAndPortMessage(e.getMessage()) + (e.getCause() != null ? "(" + e.getCause() + ")" : "")); //$NON-NLS-2$ //$NON-NLS-3$
	}

	@SuppressWarnings("nls")
	private static String getHostAndPortMessage(String message) {
		if (message.contains("://")) {
		    String newStr = message.substring(message.indexOf("://") + 3);
		    if (newStr.contains("/")) {
			    return newStr.substring(0, newStr.indexOf("/"));
			}
		}
		return "";
	}
}

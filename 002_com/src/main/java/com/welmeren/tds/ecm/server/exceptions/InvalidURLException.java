/*
 * Wraps an exception for a malformed service URL with a fixed message.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class InvalidURLException extends WSException {
    private static final long serialVersionUID = -6379370198083857629L;
	
	public InvalidURLException(Exception e) {
		super(e, Messages.InvalidURLException_0);
	}
}

/*
 * Wraps an exception for a server-side internal error with a fixed message.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class InternalErrorException extends WSException {

	private static final long serialVersionUID = 1L;

	public InternalErrorException(Exception e) {
		super(e, Messages.InternalErrorException_0);
		
	}

}

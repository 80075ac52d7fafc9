/*
 * Wraps an exception for a bad-gateway condition, using a message joined from two Messages
 * entries.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class BadGatewayException extends WSException {

	private static final long serialVersionUID = -6379370198083857629L;

	@SuppressWarnings("nls")
	public BadGatewayException(Exception e) {
		super(e,Messages.BadGatewayException_0 + Messages.BadGatewayException_1);
		
	}
}

/*
 * Wraps an exception for a server version mismatch with a fixed message.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class WrongVersionException extends WSException {

	private static final long serialVersionUID = -6379370198083857629L;

	public WrongVersionException(Exception e) {
		
		super(e, Messages.WrongVersionException_0);
	}
}

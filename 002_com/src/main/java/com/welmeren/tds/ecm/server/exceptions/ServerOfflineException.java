/*
 * Wraps an exception for an unreachable server, adding the wrapped cause in parentheses when
 * present, for example "(java.net.ConnectException: ...)".
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class ServerOfflineException extends WSException {
    private static final long serialVersionUID = -6379370198083857629L;
	
	public ServerOfflineException(Exception e) {
		super(e,Messages.ServerOfflineException_0+
				(e.getCause() != null ? "(" + e.getCause() + ")" : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}

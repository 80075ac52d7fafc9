/*
 * Wraps an unclassified SOAP fault, appending the wrapped exception's own text and a closing
 * parenthesis.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class ServerGenericException extends WSException {
    private static final long serialVersionUID = -6379370198083857629L;
    
    @SuppressWarnings("nls")
	public ServerGenericException(Exception e) {
        super(e, Messages.ServerGenericException_0 + e + ")");
    }
}

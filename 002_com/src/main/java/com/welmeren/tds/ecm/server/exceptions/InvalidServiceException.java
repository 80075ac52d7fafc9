/*
 * Wraps an exception for an invalid service description. The message keeps the wrapped text from
 * INVALID_WSDL up to the first comma, so that message must contain both, with the comma after.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class InvalidServiceException extends WSException {
    private static final long serialVersionUID = -6379370198083857629L;
    
    @SuppressWarnings("nls")
    public InvalidServiceException(Exception e) {
        super(e, Messages.InvalidServiceException_0+
                e.getMessage().substring(e.getMessage().indexOf(Messages.INVALID_WSDL), e.getMessage().indexOf(",")) +")");
    }
}

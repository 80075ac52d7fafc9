/*
 * Wraps an exception for rejected credentials, adding the wrapped cause in parentheses when there
 * is one.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class InvalidCredentialsException extends WSException {

	private static final long serialVersionUID = 1L;

	public InvalidCredentialsException(Exception e) {
		super(e, Messages.InvalidCredentialsException_0+
				(e.getCause() != null ? "(" + e.getCause() + ")" : "")); //$NON-NLS-2$ //$NON-NLS-3$
	}
}

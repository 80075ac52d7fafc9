/*
 * Wraps an exception that signals a version check failure with a fixed message.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class CheckVersionException extends WSException {

	private static final long serialVersionUID = 1L;

	public CheckVersionException(Exception e) {
		super(e, Messages.CHECK_VERSION_ERROR);
	}

}

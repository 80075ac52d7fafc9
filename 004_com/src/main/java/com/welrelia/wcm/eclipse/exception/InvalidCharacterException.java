package com.welrelia.wcm.eclipse.exception;

import com.welmeren.tds.ecm.designer.model.Messages;

/**
 * A component code holds a character that StringConstants.INVALID_CHARS forbids.
 */
public class InvalidCharacterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidCharacterException(String character) {
		super(Messages.CARACTER_INVALIDO + ": " + character);
	}
}

package com.welrelia.plugin.exception;

import com.welmeren.technology.foundation.common.exception.FDNException;

/**
 * Encoding error.
 * 
 * @see FDNException
 */
public class PluginEncodingException extends FDNException {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constructor only forwards its arguments to FDNException, so message and cause handling
	 * follow that base class.
	 */
	public PluginEncodingException() {
		super();
	}

	/**
	 * Construtor
	 * 
	 * @param throwable
	 *            throwable
	 */
	public PluginEncodingException(final Throwable throwable) {
		super(throwable);
	}

	/**
	 * Construtor
	 * 
	 * @param msg
	 *            mensagem
	 */
	public PluginEncodingException(final String msg) {
		super(msg);
	}

	/**
	 * Construtor
	 * @param message
	 * @param cause
	 */
	public PluginEncodingException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Exception that wraps another exception with an optional message and describes and prints itself
 * through the wrapped one.
 */
package com.welmeren.tds.ecm.server.swt;

/**
 * Exception catched on WebServices connections.
 *
 */
public class WSException extends Exception {

	private static final long serialVersionUID = 1L;
	private Exception originalException;
	private String message;
	public WSException(Exception original){
		this(original, null);
	}
	public WSException(Exception original, String message){
		originalException = original;
		this.message = message;
	}
	
	@Override
	public void printStackTrace() {
		System.err.println(message);
		originalException.printStackTrace();
	}
	
	@Override
	public String getMessage() {
		// With no message given, one is built from the wrapped exception's message on the first
		// call and kept in the field.
		if(message == null){
			message = "Ocorreu um erro desconhecido (" + originalException.getMessage() + ")";
		}
		return message;
	}
}

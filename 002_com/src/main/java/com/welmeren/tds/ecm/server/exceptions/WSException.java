/*
 * Base for the friendly server exceptions. It keeps the wrapped exception and its own message,
 * with any password parameter masked when the message is given. The message is not passed to
 * Exception, so getMessage and printStackTrace read these fields.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.welmeren.tds.ecm.designer.model.Messages;

public class WSException extends Exception {

    private static final long serialVersionUID = 1L;
    
    private Exception originalException;
	private String message;

    public WSException(Exception originalException) {
        this(originalException, null);
    }
    
    public WSException(Exception originalException, String message) {
        this.originalException = originalException;
        this.message = getNoPassString(message);
    }

    @Override
    public void printStackTrace() {
        System.err.println(message);
        originalException.printStackTrace();
    }

    @SuppressWarnings("nls")
    @Override
    public String getMessage() {
        // With no message given, a default is built from the wrapped exception's message on the
        // first call, then cached.
        if (message == null) {
            message = Messages.WSException_0 + originalException.getMessage() + ")";
        }
        return message;
    }

	/**
	 * Masks the value of a "password=" or "pass=" parameter in the message.
	 */
	public static String getNoPassString(String message) {
		
		if (message == null) {
			return message;
		}
		
	    // "password=" is tried first and only the first match is masked. "u=a&password=xyz&x=1"
	    // gives "u=a&password=...&x=1", and "pass=abc" gives "pass=...".
	    String key = "password="; //$NON-NLS-1$
	    int i = message.indexOf(key);
	    if (i < 0) {
			key = "pass="; //$NON-NLS-1$
			i = message.indexOf(key);
		}
	    if (i < 0) {  
	    	return message;
	    }
	    
	    i += key.length();
	    int j = message.indexOf("&", i); //$NON-NLS-1$
	    if (j < 0) {
			message = message.substring(0, i) + "..."; //$NON-NLS-1$
	    } else {
	    	message = message.substring(0, i) + "..." + message.substring(j); //$NON-NLS-1$
	    }
		return message;
	}
}

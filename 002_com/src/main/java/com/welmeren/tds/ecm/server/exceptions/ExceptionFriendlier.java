/*
 * Maps a low-level exception from SOAP or REST calls to a WSException subclass with a user-facing
 * message, or to null when no rule matches. The rules run in two passes. The first chain, by type
 * and cause, returns only on a match, so unmatched cases fall into a second chain. That chain
 * covers NullPointerException, 502 texts, Jersey client errors and, last, 500 texts.
 */
package com.welmeren.tds.ecm.server.exceptions;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.security.PrivilegedActionException;

import javax.xml.stream.XMLStreamException;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

public class ExceptionFriendlier {
    /**
     * The first rule that matches wins. For example, a UniformInterfaceException whose message
     * ends in "502" becomes BadGatewayException at the text checks, before its status is read.
     */
    public Exception getFriendlyException(Exception e) {
        
        if (e instanceof WebServiceException) {
            // Cause checks run before the SOAPFaultException test, so a SOAP fault whose cause is
            // a ConnectException is reported as offline, not as generic.
            if (e.getCause() instanceof PrivilegedActionException) {
                return new WrongVersionException(e);
            }
            else if (e.getCause() instanceof ConnectException) {
                return new ServerOfflineException(e);
            }
            else if (e instanceof SOAPFaultException) {
                return new ServerGenericException(e);
            }
            else if (e.getCause() instanceof IOException) {
            	return new ServerOfflineException(e);
            }
        }
        else if (e.getCause() instanceof XMLStreamException) {
            String invalidWSDL = Messages.INVALID_WSDL;
            if (e.getMessage().contains(invalidWSDL)) {
                return new InvalidServiceException(e);
            }
        }
        else if (e instanceof MalformedURLException) {
            return new InvalidURLException(e);
        }
        else if (e instanceof SocketTimeoutException) {
        	return new BadGatewayException(e);
        }
        else if (e instanceof ConnectException) {
        	return new ServerOfflineException(e);
        }
        // A NullPointerException is taken as a version problem and its trace is printed, before
        // any message-based rule runs.
        if(e instanceof NullPointerException){
        	e.printStackTrace();
			return new CheckVersionException(e);
        }else if (e.getMessage() != null && e.getMessage().contains("HTTP response code: 502")) { //$NON-NLS-1$
        	return new BadGatewayException(e);
        }else if (e.getMessage() != null && e.getMessage().endsWith("502")) { //$NON-NLS-1$
        	return new BadGatewayException(e);
        }
        else if (e instanceof ClientHandlerException) {
            if (e.getCause() instanceof ConnectException || e.getCause() instanceof NoRouteToHostException) {
                return new ServerOfflineException(e);
            }
        }
        else if (e instanceof UniformInterfaceException) {
        	String errorMessage = e.getMessage();
        	UniformInterfaceException ex = (UniformInterfaceException) e;
			// A 502 status or any NullPointerException trace means a wrong host or port, and a 401
			// status bad credentials. Other statuses go on to the checks below.
			if (ex.getResponse().getStatus() == HttpURLConnection.HTTP_BAD_GATEWAY || e.getCause() instanceof NullPointerException || errorMessage.contains("NullPointerException"))
				return new WrongHostOrPortException(e);
			else if (ex.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED)
				return new InvalidCredentialsException(e);
        }
         
        // Last resort for anything still unmapped, including WebServiceException,
        // ClientHandlerException and UniformInterfaceException cases that fell through.
        if (e.getMessage() != null && e.getMessage().contains("status of 500")){
        	return new InternalErrorException(e);
        }
        else if (e.getMessage() != null && e.getMessage().endsWith("500")) { //$NON-NLS-1$
        	return new InternalErrorException(e);
        }
        // Null means no friendly form was found, so callers have to check for it.
        return null;
    }
}

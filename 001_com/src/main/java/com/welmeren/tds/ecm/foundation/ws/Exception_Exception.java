/*
 * Checked exception for SOAP faults named Exception. Besides the message and an optional cause, it
 * carries the fault's detail element as an ExceptionWS, which getFaultInfo returns unchanged.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.ws.WebFault;

@WebFault(name = "Exception", targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/")
public class Exception_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ExceptionWS faultInfo;

    public Exception_Exception(String message, ExceptionWS faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception_Exception(String message, ExceptionWS faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ExceptionWS getFaultInfo() {
        return faultInfo;
    }

}

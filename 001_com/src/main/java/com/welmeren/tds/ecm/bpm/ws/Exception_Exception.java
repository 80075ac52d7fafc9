/*
 * Turns a SOAP fault into a checked exception. Under @WebFault, JAX-WS builds it from the fault
 * message and keeps the unmarshalled detail bean in faultInfo, which callers read back through
 * getFaultInfo.
 */
package com.welmeren.tds.ecm.bpm.ws;

import javax.xml.ws.WebFault;

/**
 * The fault BPMProcessService operations throw; its detail is this package's Exception bean.
 */
@WebFault(name = "Exception", targetNamespace = "http://ws.bpm.webdesk.technology.datasul.com/")
public class Exception_Exception extends java.lang.Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as this package's Exception bean, not java.lang.Exception; the class names the latter
     * in full in its extends clause for that reason.
     */
    private Exception faultInfo;

    public Exception_Exception(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception_Exception(String message, Exception faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public Exception getFaultInfo() {
        return faultInfo;
    }

}

package com.welmeren.tds.ecm.foundation.ws;

import javax.xml.ws.WebFault;

/**
 * A SOAP fault whose detail element is IOException in this namespace is mapped to this checked
 * exception. Its detail bean is available from getFaultInfo.
 */
@WebFault(name = "IOException", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/")
public class IOException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IOException faultInfo;

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public IOException_Exception(String message, IOException faultInfo) {
        super(message);
        // faultInfo is stored exactly as passed, so getFaultInfo may return null.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param message
     * @param cause
     */
    public IOException_Exception(String message, IOException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.welmeren.tds.ecm.foundation.ws.IOException
     */
    public IOException getFaultInfo() {
        return faultInfo;
    }

}

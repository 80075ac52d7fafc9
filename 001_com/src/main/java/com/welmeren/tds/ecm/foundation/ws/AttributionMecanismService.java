/*
 * Declares the SOAP contract for reading attribution mechanisms. A proxy implementing this
 * interface sends username, password and company id in one request. It returns an
 * AttributionMecanismDtoArray or throws the declared Exception_Exception fault.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * With RPC style, each parameter travels as a message part named by its partName, and the result
 * comes back in a part named resultXML. The name and namespace must match the port type that
 * AttributionMecanismServiceService asks for.
 */
@WebService(name = "AttributionMecanismService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface AttributionMecanismService {


    /**
     *
     * @param password
     * @param username
     * @param companyId
     * @return returns com.welmeren.tds.ecm.foundation.ws.AttributionMecanismDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getAttributionMecanism")
    @WebResult(name = "resultXML", partName = "resultXML")
    public AttributionMecanismDtoArray getAttributionMecanism(
            @WebParam(name = "username", partName = "username")
        String username,
            @WebParam(name = "password", partName = "password")
        String password,
            @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception
    ;

}

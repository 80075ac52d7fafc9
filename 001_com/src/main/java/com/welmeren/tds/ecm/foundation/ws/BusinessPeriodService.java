/*
 * Declares the SOAP contract for reading business periods. A proxy implementing this interface
 * sends username, password and company id in one request. It returns a BusinessPeriodDtoArray or
 * throws the declared Exception_Exception fault.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * With RPC style, each parameter is a part named by its partName, and the result is the resultXML
 * part. The name and namespace must match the port type that BusinessPeriodServiceService
 * requests.
 */
@WebService(name = "BusinessPeriodService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface BusinessPeriodService {


    /**
     *
     * @param password
     * @param username
     * @param companyId
     * @return returns com.welmeren.tds.ecm.foundation.ws.BusinessPeriodDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getBusinessPeriods")
    @WebResult(name = "resultXML", partName = "resultXML")
    public BusinessPeriodDtoArray getBusinessPeriods(
            @WebParam(name = "username", partName = "username")
        String username,
            @WebParam(name = "password", partName = "password")
        String password,
            @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception
    ;

}

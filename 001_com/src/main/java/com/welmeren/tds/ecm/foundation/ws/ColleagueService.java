/*
 * Declares the client side of the server's user service for JAX-WS to generate a proxy from. Every
 * operation carries username and password as message parts, and server errors come back as
 * Exception_Exception.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Client contract for the ColleagueService SOAP endpoint: the server's users. getColleaguesCompressedData is a GZIP stream of serialized Maps (colleagueId, colleagueName).
 */
@WebService(name = "ColleagueService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface ColleagueService {

    /**
     * Lists the users of one company; the result wraps ColleagueDto entries in a
     * ColleagueDtoArray.
     */
    @WebMethod(action = "getColleagues")
    @WebResult(name = "result", partName = "result")
    public ColleagueDtoArray getColleagues(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception;

    /**
     * Takes only the credentials, so the user looked up is the one they identify; there is no
     * separate login argument.
     */
    @WebMethod(action = "getColleagueByLogin")
    @WebResult(name = "result", partName = "result")
    public ColleagueDto getColleagueByLogin(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password)
        throws Exception_Exception;

    /**
     * The result is raw bytes sent base64-encoded in the SOAP body; they are only usable after the
     * decoding the interface comment describes.
     */
    @WebMethod(action = "getColleaguesCompressedData")
    @WebResult(name = "result", partName = "result")
    public byte[] getColleaguesCompressedData(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception;

}

/*
 * Declares two RPC-style SOAP operations. getToken sends a login and password and gets a string
 * back, and validateToken sends a token string and gets a string back. Both replies travel in a
 * part named result.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "TokenService", targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface TokenService {

	@WebMethod(action = "getToken")
	@WebResult(name = "result", partName = "result")
	public String getToken(
			@WebParam(name = "login", partName = "login") String login,
			@WebParam(name = "password", partName = "password") String password);

	/**
	 * The answer is a String, not a boolean, so callers must interpret its content themselves.
	 */
	@WebMethod(action = "validateToken")
	@WebResult(name = "result", partName = "result")
	public String validateToken(
			@WebParam(name = "token", partName = "token") String token);

}

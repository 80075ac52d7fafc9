/*
 * Declares RPC-style SOAP operations to create, list and delete the signals of a company. A JAX-WS
 * runtime builds a client proxy from this interface. Every operation sends the username and
 * password along with its other parameters, and the create and delete replies come back as plain
 * strings.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "SignalService", targetNamespace = "http://ws.workflow.ecm.technology.welmeren.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface SignalService {

	/**
	 * The companyId parameter is an int here, while SignalPK stores companyId as a long, so values
	 * must fit in an int.
	 */
	@WebMethod(action = "createSignal")
	@WebResult(name = "createSignalResult", partName = "createSignalResult")
	public String createSignal(
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "companyId", partName = "companyId") int companyId,
			@WebParam(name = "description", partName = "description") String description);

	@WebMethod(action = "getSignals")
	@WebResult(name = "getSignalResult", partName = "getSignalResult")
	public SignalArray getSignals(@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "companyId", partName = "companyId") int companyId);

	/**
	 * The signal to delete is passed as a String, while SignalPK holds signalId as an int, so
	 * callers convert it before the call.
	 */
	@WebMethod(action = "deleteSignal")
	@WebResult(name = "deleteSignalResult", partName = "deleteSignalResult")
	public String deleteSignal(
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "companyId", partName = "companyId") int companyId,
			@WebParam(name = "signalId", partName = "signalId") String signalId);

}

/*
 * Declares the client-side contract for a SOAP service that reads and writes global parameters,
 * storage volumes and server configuration. JAX-WS turns it into a dynamic proxy, which callers
 * get from GlobalParamServiceService.getGlobalParamServicePort. Every operation takes username,
 * password and companyId as its first three message parts, so credentials travel with each call.
 * Create and update send a whole GlobalParamDtoArray and get a String back in the resultXML part,
 * while getGlobalParam returns the array itself. updateConfigurations sends each database, mail
 * and port setting as its own flat parameter.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", name = "GlobalParamService")
@XmlSeeAlso({ ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface GlobalParamService {


    /**
     * 
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.foundation.ws.VolumeDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getVolumes")
    @WebResult(name = "resultXML", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", partName = "resultXML")
    public VolumeDtoArray getVolumes(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param globalParam
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateGlobalParam")
    @WebResult(name = "resultXML", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", partName = "resultXML")
    public String updateGlobalParam(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "GlobalParam", partName = "GlobalParam")
        GlobalParamDtoArray globalParam)
        throws Exception_Exception
    ;

    /**
     * 
     * @param globalParam
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "createGlobalParam")
    @WebResult(name = "resultXML", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", partName = "resultXML")
    public String createGlobalParam(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "GlobalParam", partName = "GlobalParam")
        GlobalParamDtoArray globalParam)
        throws Exception_Exception
    ;

    /**
     * 
     * @param dbInstance
     * @param emailUser
     * @param paramsLSPort
     * @param dbServer
     * @param dbDriver
     * @param emailDefaultSender
     * @param emailSender
     * @param emailTLS
     * @param companyId
     * @param dbScheme
     * @param dbUser
     * @param portsSetName
     * @param lsType
     * @param emailPort
     * @param emailServer
     * @param paramsRMTPTPort
     * @param password
     * @param paramsOpenOfficeDir
     * @param username
     * @param paramsLSHost
     * @param emailPassword
     * @param dbPassword
     * @param dbPort
     * @param paramsOpenOfficePorts
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "updateConfigurations")
    @WebResult(name = "resultXML", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", partName = "resultXML")
    public String updateConfigurations(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "dbDriver", partName = "dbDriver")
        String dbDriver,
        @WebParam(name = "dbUser", partName = "dbUser")
        String dbUser,
        @WebParam(name = "dbPassword", partName = "dbPassword")
        String dbPassword,
        @WebParam(name = "dbServer", partName = "dbServer")
        String dbServer,
        @WebParam(name = "dbPort", partName = "dbPort")
        String dbPort,
        @WebParam(name = "dbScheme", partName = "dbScheme")
        String dbScheme,
        @WebParam(name = "dbInstance", partName = "dbInstance")
        String dbInstance,
        @WebParam(name = "emailServer", partName = "emailServer")
        String emailServer,
        @WebParam(name = "emailPort", partName = "emailPort")
        String emailPort,
        @WebParam(name = "emailSender", partName = "emailSender")
        String emailSender,
        @WebParam(name = "emailDefaultSender", partName = "emailDefaultSender")
        boolean emailDefaultSender,
        @WebParam(name = "emailUser", partName = "emailUser")
        String emailUser,
        @WebParam(name = "emailPassword", partName = "emailPassword")
        String emailPassword,
        @WebParam(name = "emailTLS", partName = "emailTLS")
        boolean emailTLS,
        @WebParam(name = "paramsRMTPTPort", partName = "paramsRMTPTPort")
        String paramsRMTPTPort,
        @WebParam(name = "lsType", partName = "lsType")
        String lsType,
        @WebParam(name = "paramsLSHost", partName = "paramsLSHost")
        String paramsLSHost,
        @WebParam(name = "paramsLSPort", partName = "paramsLSPort")
        String paramsLSPort,
        @WebParam(name = "paramsOpenOfficeDir", partName = "paramsOpenOfficeDir")
        String paramsOpenOfficeDir,
        @WebParam(name = "paramsOpenOfficePorts", partName = "paramsOpenOfficePorts")
        String paramsOpenOfficePorts,
        @WebParam(name = "portsSetName", partName = "portsSetName")
        String portsSetName);

    /**
     * 
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.foundation.ws.GlobalParamDtoArray
     */
    @WebMethod(action = "getGlobalParam")
    @WebResult(name = "GlobalParam", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", partName = "GlobalParam")
    public GlobalParamDtoArray getGlobalParam(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId);

}

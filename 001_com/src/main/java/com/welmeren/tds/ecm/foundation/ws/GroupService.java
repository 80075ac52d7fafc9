/*
 * Declares the client-side SOAP contract for managing groups: listing all groups, fetching one by
 * id, searching by description, creating, updating and deleting them, plus a key lookup that
 * returns a boolean. Calls reach the server through the proxy returned by
 * GroupServiceService.getGroupServicePort, and each carries username, password and companyId as
 * its first three parts. Writes pass a GroupDtoArray and get a String result. Reads return a
 * GroupDtoArray, except getGroupsCompressedData, which returns raw bytes carried as base64 in the
 * XML. Every operation declares Exception_Exception, the checked form of a server fault.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "GroupService", targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface GroupService {


    /**
     * 
     * @param pIdiAtribuic
     * @param pDesValAtribuic
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns boolean
     * @throws Exception_Exception
     */
    @WebMethod(action = "getOcurrenceByKey")
    @WebResult(name = "groups", partName = "groups")
    public boolean getOcurrenceByKey(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "pIdiAtribuic", name = "pIdiAtribuic")
        int pIdiAtribuic,
        @WebParam(partName = "pDesValAtribuic", name = "pDesValAtribuic")
        String pDesValAtribuic)
        throws Exception_Exception
    ;

    /**
     * 
     * @param groups
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "createCollegue")
    @WebResult(name = "resultXML", partName = "resultXML")
    public String createGroup(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "groups", name = "groups")
        GroupDtoArray groups)
        throws Exception_Exception
    ;

    /**
     * 
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.foundation.ws.GroupDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getGroups")
    @WebResult(name = "result", partName = "result")
    public GroupDtoArray getGroups(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param groups
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateGroup")
    @WebResult(name = "resultXML", partName = "resultXML")
    public String updateGroup(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "groups", name = "groups")
        GroupDtoArray groups)
        throws Exception_Exception
    ;

    /**
     * 
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns byte[]
     * @throws Exception_Exception
     */
    @WebMethod(action = "getGroupsCompressedData")
    @WebResult(name = "result", partName = "result")
    public byte[] getGroupsCompressedData(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param groupId
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "deleteGroup")
    @WebResult(partName = "return")
    public String deleteGroup(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "GroupId", name = "GroupId")
        String groupId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param groupId
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.foundation.ws.GroupDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getGroup")
    @WebResult(name = "colab", partName = "colab")
    public GroupDtoArray getGroup(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "GroupId", name = "GroupId")
        String groupId)
        throws Exception_Exception
    ;

    /**
     * 
     * @param description
     * @param companyId
     * @param password
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.foundation.ws.GroupDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getGroupsByDescription")
    @WebResult(name = "groups", partName = "groups")
    public GroupDtoArray getGroupsByDescription(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "description", name = "description")
        String description)
        throws Exception_Exception
    ;

}

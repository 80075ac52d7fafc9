/*
 * Declares the SOAP operations a client can call on the colleague group web service, as an
 * RPC-style JAX-WS endpoint interface. ColleagueGroupServiceService.getColleagueGroupServicePort
 * returns a proxy that implements it, and each call on that proxy becomes a SOAP request built
 * from the annotated parameters. Every operation takes username, password and companyId as its
 * first three parameters, in that order, followed by group or colleague identifiers or a
 * ColleagueGroupDtoArray. Lookups return a ColleagueGroupDtoArray, while create, update and delete
 * return a String.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://ws.foundation.webdesk.technology.datasul.com/", name = "ColleagueGroupService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface ColleagueGroupService {


    /**
     *
     * @return
     *     returns ColleagueGroupDtoArray
     */
    @WebMethod(action = "getColleagueGroupsByColleagueId")
    @WebResult(name = "result", partName = "result")
    public ColleagueGroupDtoArray getColleagueGroupsByColleagueId(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "colleagueId", partName = "colleagueId")
        String colleagueId);

    /**
     *
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(action = "deleteColleagueGroup")
    @WebResult(partName = "return")
    public String deleteColleagueGroup(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "GroupId", partName = "GroupId")
        String groupId,
        @WebParam(name = "ColleagueId", partName = "ColleagueId")
        String colleagueId)
        throws Exception_Exception
    ;

    /**
     *
     * @return
     *     returns java.lang.String
     */
	@WebMethod(action = "updateColleagueGroup")
    @WebResult(name = "resultXML", partName = "resultXML")
    public String updateColleagueGroup(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "ColleagueGroups", partName = "ColleagueGroups")
        ColleagueGroupDtoArray colleagueGroups);

    /**
     *
     * @return
     *     returns ColleagueGroupDtoArray
     */
    @WebMethod(action = "getAllColleagueGroups")
    @WebResult(name = "result", partName = "result")
    public ColleagueGroupDtoArray getAllColleagueGroups(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId);

    /**
     *
     * @return
     *     returns ColleagueGroupDtoArray
     */
    @WebMethod(action = "getColleagueGroup")
    @WebResult(name = "colab", partName = "colab")
    public ColleagueGroupDtoArray getColleagueGroup(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "GroupId", partName = "GroupId")
        String groupId,
        @WebParam(name = "ColleagueId", partName = "ColleagueId")
        String colleagueId);

    /**
     *
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "createCollegue")
    @WebResult(name = "resultXML", partName = "resultXML")
    public String createColleagueGroup(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "ColleagueGroups", partName = "ColleagueGroups")
        ColleagueGroupDtoArray colleagueGroups);

    /**
     *
     * @return
     *     returns ColleagueGroupDtoArray
     */
    @WebMethod(action = "getColleagueGroupsByGroupId")
    @WebResult(name = "result", partName = "result")
    public ColleagueGroupDtoArray getColleagueGroupsByGroupId(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "groupId", partName = "groupId")
        String groupId);

}

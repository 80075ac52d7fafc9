/*
 * Declares the SOAP contract of a remote process-definition service as a JAX-WS interface. A proxy
 * for it comes from BPMProcessServiceService.getBPMProcessServicePort, and WSBPMMethods calls it.
 * Each operation takes the username, password and numeric company id as its first three parts, so
 * every call carries its own credentials and the interface keeps no session. getProcessList
 * returns a wrapper whose item list holds the definitions, and exportProcess returns a string for
 * one process id. createWorkFlowProcessVersion and importProcess both send a process id, a
 * definition text and an XML body; the first returns a string and the second returns nothing.
 * Faults reported by the service surface as Exception_Exception.
 */
package com.welmeren.tds.ecm.bpm.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * The namespace and name must match the service's WSDL, because JAX-WS builds the qualified names
 * of the port type and its messages from them. With RPC style, each partName becomes a direct
 * child of the operation element, so renaming a partName changes what is sent on the wire.
 */
@WebService(targetNamespace = "http://ws.bpm.webdesk.technology.datasul.com/", name = "BPMProcessService")
@XmlSeeAlso({
    // Listing ObjectFactory pulls its element declarations, such as the Exception fault element,
    // into the JAXB context together with the classes it creates.
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface BPMProcessService {


    /**
     *
     * @param password
     * @param companyId
     * @param username
     * @return
     *     returns com.welmeren.tds.ecm.bpm.ws.BpmProcessDefinitionDtoArray
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "getProcessList", action = "getProcessList")
    @WebResult(name = "result", partName = "result")
    public BpmProcessDefinitionDtoArray getProcessList(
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
     * @param password
     * @param processId
     * @param companyId
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "exportProcess", action = "exportProcess")
    @WebResult(name = "result", partName = "result")
    public String exportProcess(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "processId", name = "processId")
        String processId)
        throws Exception_Exception
    ;

    /**
     *
     * @param xml
     * @param processDefinition
     * @param password
     * @param processId
     * @param companyId
     * @param username
     * @return
     *     returns java.lang.String
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "createWorkFlowProcessVersion", action = "createWorkFlowProcessVersion")
    @WebResult(name = "result", partName = "result")
    public String createWorkFlowProcessVersion(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "processId", name = "processId")
        String processId,
        @WebParam(partName = "processDefinition", name = "processDefinition")
        String processDefinition,
        @WebParam(partName = "xml", name = "xml")
        String xml)
        throws Exception_Exception
    ;

    /**
     *
     * @param xml
     * @param processDefinition
     * @param password
     * @param processId
     * @param companyId
     * @param username
     * @throws Exception_Exception
     */
    @WebMethod(operationName = "importProcess", action = "importProcess")
    public void importProcess(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "processId", name = "processId")
        String processId,
        @WebParam(partName = "processDefinition", name = "processDefinition")
        String processDefinition,
        @WebParam(partName = "xml", name = "xml")
        String xml)
        throws Exception_Exception
    ;

}

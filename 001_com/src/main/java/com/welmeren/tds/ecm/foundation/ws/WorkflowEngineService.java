/*
 * Declares the client side of the server's process service for JAX-WS to generate a proxy from.
 * Every operation starts with username, password and an int companyId, and server errors come back
 * as Exception_Exception. All but one then name a process by processId; the import operations add
 * attachment lists and flags, and the two card imports append a form document, its event scripts
 * and general info, returning a WebServiceMessage. importProcess alone returns nothing.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Client contract for the WorkflowEngineService SOAP endpoint: lists, exports, imports, versions and releases processes. RPC style: parameter order and names are the wire message.
 */
@WebService(name = "WorkflowEngineService", targetNamespace = "http://ws.workflow.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface WorkflowEngineService {

    /**
     * Returns the exportable process definitions of one company; it is the only call here not
     * scoped to a processId.
     */
    @WebMethod(action = "getAllProcessAvailableToExport")
    @WebResult(name = "result", partName = "result")
    public ProcessDefinitionDtoArray getAllProcessAvailableToExport(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId)
        throws Exception_Exception;

    /**
     * Returns the export as a String, while exportProcessInZipFormat returns bytes for the same
     * four arguments.
     */
    @WebMethod(action = "exportProcess")
    @WebResult(name = "result", partName = "result")
    public String exportProcess(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId)
        throws Exception_Exception;

    /**
     * The byte[] result travels base64-encoded in the SOAP body, so the response is about four
     * thirds the size of the archive.
     */
    @WebMethod(action = "exportProcessInZipFormat")
    @WebResult(name = "result", partName = "result")
    public byte[] exportProcessInZipFormat(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId)
        throws Exception_Exception;

    /**
     * Takes the same four arguments as the export calls; the result is an untyped String.
     */
    @WebMethod(action = "createWorkFlowProcessVersion")
    @WebResult(name = "result", partName = "result")
    public String createWorkFlowProcessVersion(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId)
        throws Exception_Exception;

    /**
     * Same shape as createWorkFlowProcessVersion; nothing in this interface enforces an order
     * between the two calls.
     */
    @WebMethod(action = "releaseProcess")
    @WebResult(name = "result", partName = "result")
    public String releaseProcess(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId)
        throws Exception_Exception;

    /**
     * Returns void, so success is known only because no Exception_Exception was thrown; newProcess
     * and overWrite are sent as independent booleans.
     */
    @WebMethod(action = "importProcess")
    public void importProcess(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId,
        @WebParam(name = "attachments", partName = "attachments")
        AttachmentArray attachments,
        @WebParam(name = "newProcess", partName = "newProcess")
        boolean newProcess,
        @WebParam(name = "overWrite", partName = "overWrite")
        boolean overWrite,
        @WebParam(name = "userCode", partName = "userCode")
        String userCode)
        throws Exception_Exception;

    /**
     * Extends importProcess's eight parameters with a form document: documentId, two descriptions,
     * datasetName, the form's files, its event scripts, general info, update and an int
     * persistenceType. RPC parameters are positional, so arguments must follow this exact order;
     * swapping documentDescription and cardDescription, both Strings, compiles but sends each text
     * into the other's slot.
     */
    @WebMethod(action = "importProcessWithCardAndGeneralInfo")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessage importProcessWithCardAndGeneralInfo(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId,
        @WebParam(name = "attachments", partName = "attachments")
        AttachmentArray attachments,
        @WebParam(name = "newProcess", partName = "newProcess")
        boolean newProcess,
        @WebParam(name = "overWrite", partName = "overWrite")
        boolean overWrite,
        @WebParam(name = "userCode", partName = "userCode")
        String userCode,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "cardAttachments", partName = "cardAttachments")
        AttachmentArray cardAttachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "generalInfo", partName = "generalInfo")
        GeneralInfoDto generalInfo,
        @WebParam(name = "update", partName = "update")
        boolean update,
        @WebParam(name = "persistenceType", partName = "persistenceType")
        int persistenceType)
        throws Exception_Exception;

    /**
     * Identical to importProcessWithCardAndGeneralInfo, followed by a final relatedDatasets list
     * of strings typed with the JAXB StringArray helper rather than a class of this package.
     */
    @WebMethod(action = "importProcessWithCardAndRelatedDatasets")
    @WebResult(name = "result", partName = "result")
    public WebServiceMessage importProcessWithCardAndRelatedDatasets(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId,
        @WebParam(name = "attachments", partName = "attachments")
        AttachmentArray attachments,
        @WebParam(name = "newProcess", partName = "newProcess")
        boolean newProcess,
        @WebParam(name = "overWrite", partName = "overWrite")
        boolean overWrite,
        @WebParam(name = "userCode", partName = "userCode")
        String userCode,
        @WebParam(name = "documentId", partName = "documentId")
        int documentId,
        @WebParam(name = "documentDescription", partName = "documentDescription")
        String documentDescription,
        @WebParam(name = "cardDescription", partName = "cardDescription")
        String cardDescription,
        @WebParam(name = "datasetName", partName = "datasetName")
        String datasetName,
        @WebParam(name = "cardAttachments", partName = "cardAttachments")
        AttachmentArray cardAttachments,
        @WebParam(name = "customEvents", partName = "customEvents")
        CardEventDtoArray customEvents,
        @WebParam(name = "generalInfo", partName = "generalInfo")
        GeneralInfoDto generalInfo,
        @WebParam(name = "update", partName = "update")
        boolean update,
        @WebParam(name = "persistenceType", partName = "persistenceType")
        int persistenceType,
        @WebParam(name = "relatedDatasets", partName = "relatedDatasets")
        net.java.dev.jaxb.array.StringArray relatedDatasets)
        throws Exception_Exception;

    /**
     * Returns a boxed Integer, so a response with no value arrives as null; unboxing it into an
     * int then throws NullPointerException.
     */
    @WebMethod(action = "getWorkFlowProcessVersion")
    @WebResult(name = "result", partName = "result")
    public Integer getWorkFlowProcessVersion(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "processId", partName = "processId")
        String processId)
        throws Exception_Exception;

}

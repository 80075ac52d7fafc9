/*
 * Declares the client contract for a report service reached over SOAP, used through the proxy that
 * ReportServiceService.getReportServicePort returns. Every operation sends a username and password
 * as plain string parts together with a company id, and every one declares Exception_Exception, so
 * each call site must handle it. Reports are listed with getReports and fetched singly with
 * getActiveReport; their attachment names come from getAttachmentsList and their bytes from
 * getReportContent; they are written with createSimpleReport and updateSimpleReport.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import net.java.dev.jaxb.array.StringArray;

/**
 * With RPC style, each Java parameter becomes one message part named by its partName. Renaming a
 * Java parameter is therefore harmless, but changing a partName or the namespace changes what goes
 * on the wire.
 */
@WebService(targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", name = "ReportService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface ReportService {

    /**
     * The action string is sent as the SOAPAction of this call, and the result comes back as a
     * StringArray from the JAXB array library.
     */
    @WebResult(name = "result", partName = "result")
    @WebMethod(action = "getAttachmentsList")
    public StringArray getAttachmentsList(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "documentId", name = "documentId")
        int documentId
    ) throws Exception_Exception;

    @WebResult(name = "list", partName = "list")
    @WebMethod(action = "getReports")
    public DocumentDtoArray getReports(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId
    ) throws Exception_Exception;

    /**
     * Unlike the other operations, companyId comes before the credentials here, so callers cannot
     * rely on one shared argument order.
     */
    @WebResult(name = "Report", partName = "Report")
    @WebMethod(action = "getActiveReport")
    public DocumentDto getActiveReport(
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "documentId", name = "documentId")
        int documentId
    ) throws Exception_Exception;

    /**
     * The returned bytes travel in a part named folder and, as a JAXB byte array, are base64
     * encoded in the XML. colleagueId, version and nomeArquivo are passed through unchanged as
     * further parts.
     */
    @WebResult(name = "folder", partName = "folder")
    @WebMethod(action = "getReportContent")
    public byte[] getReportContent(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "documentId", name = "documentId")
        int documentId,
        @WebParam(partName = "colleagueId", name = "colleagueId")
        String colleagueId,
        @WebParam(partName = "version", name = "version")
        int version,
        @WebParam(partName = "nomeArquivo", name = "nomeArquivo")
        String nomeArquivo
    ) throws Exception_Exception;

    /**
     * The Java parameter attachmentArray goes out as the part named Attachments, because the wire
     * name follows the partName and not the variable name.
     */
    @WebResult(name = "result", partName = "result")
    @WebMethod(action = "createSimpleReport")
    public WebServiceMessageArray createSimpleReport(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "parentDocumentId", name = "parentDocumentId")
        int parentDocumentId,
        @WebParam(partName = "reportDescription", name = "reportDescription")
        String reportDescription,
        @WebParam(partName = "Attachments", name = "Attachments")
        AttachmentArray attachmentArray
    ) throws Exception_Exception;

    /**
     * Takes the same parts as createSimpleReport, except that documentId replaces parentDocumentId
     * and versionOption is appended as a free string that is not checked on this side.
     */
    @WebResult(name = "result", partName = "result")
    @WebMethod(action = "updateSimpleReport")
    public WebServiceMessageArray updateSimpleReport(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "documentId", name = "documentId")
        int documentId,
        @WebParam(partName = "reportDescription", name = "reportDescription")
        String reportDescription,
        @WebParam(partName = "Attachments", name = "Attachments")
        AttachmentArray attachmentArray,
        @WebParam(partName = "versionOption", name = "versionOption")
        String versionOption
    ) throws Exception_Exception;
}

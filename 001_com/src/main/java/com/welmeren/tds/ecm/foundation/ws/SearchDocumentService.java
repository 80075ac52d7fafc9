/*
 * Declares the SOAP contract for document search, used through the proxy from
 * SearchDocumentServiceService.getSearchDocumentServicePort. Both operations return a
 * SearchResultDtoArray. Both take the caller's credentials, a company id, a colleague id and the
 * search text, and the advanced form adds type, parent and date filters.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * With RPC binding, each parameter's partName names its message part, and each action value
 * becomes the SOAPAction of its call.
 */
@WebService(targetNamespace = "http://ws.dm.webdesk.technology.datasul.com/", name = "SearchDocumentService")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface SearchDocumentService {

    /**
     * The five booleans and documentParentId are primitives, so every one is always sent, and
     * false or zero cannot stand for "not given". startDate and finalDate are objects, so they are
     * the only filters a caller can leave null.
     */
    @WebResult(name = "searchResults", partName = "searchResults")
    @WebMethod(action = "advancedSearchDocuments")
    public SearchResultDtoArray advancedSearchDocuments(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "colleagueId", name = "colleagueId")
        String colleagueId,
        @WebParam(partName = "content", name = "content")
        String content,
        @WebParam(partName = "findAllDocumentTypes", name = "findAllDocumentTypes")
        boolean findAllDocumentTypes,
        @WebParam(partName = "findFolders", name = "findFolders")
        boolean findFolders,
        @WebParam(partName = "findDocuments", name = "findDocuments")
        boolean findDocuments,
        @WebParam(partName = "findCardIndex", name = "findCardIndex")
        boolean findCardIndex,
        @WebParam(partName = "findCards", name = "findCards")
        boolean findCards,
        @WebParam(partName = "findExternalDocument", name = "findExternalDocument")
        boolean findExternalDocument,
        @WebParam(partName = "documentParentId", name = "documentParentId")
        int documentParentId,
        @WebParam(partName = "startDate", name = "startDate")
        XMLGregorianCalendar startDate,
        @WebParam(partName = "finalDate", name = "finalDate")
        XMLGregorianCalendar finalDate
    ) throws Exception_Exception;

    /**
     * Carries just the five leading parts of advancedSearchDocuments, with no type, parent or date
     * filters.
     */
    @WebResult(name = "searchResults", partName = "searchResults")
    @WebMethod(action = "searchDocuments")
    public SearchResultDtoArray searchDocuments(
        @WebParam(partName = "username", name = "username")
        String username,
        @WebParam(partName = "password", name = "password")
        String password,
        @WebParam(partName = "companyId", name = "companyId")
        int companyId,
        @WebParam(partName = "colleagueId", name = "colleagueId")
        String colleagueId,
        @WebParam(partName = "content", name = "content")
        String content
    ) throws Exception_Exception;
}

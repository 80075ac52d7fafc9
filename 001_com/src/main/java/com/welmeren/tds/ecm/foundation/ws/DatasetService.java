/*
 * Declares the SOAP operations of the dataset web service as an RPC-style JAX-WS endpoint
 * interface, whose proxy comes from DatasetServiceService.getDatasetServicePort. Unlike the
 * colleague group interface, every operation here takes companyId first, then username and
 * password, and every one declares Exception_Exception. The operations query a dataset by name
 * with selected fields, search constraints and ordering, list the available datasets, and add,
 * update, load or delete a dataset by name.
 */
package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import net.java.dev.jaxb.array.StringArray;

@WebService(name = "DatasetService", targetNamespace = "http://ws.dataservice.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface DatasetService {


    /**
     *
     * @return
     *     returns DatasetDto
     * @throws Exception_Exception
     */
    @WebMethod(action = "getDataset")
    @WebResult(name = "dataset", partName = "dataset")
    public DatasetDto getDataset(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "name", partName = "name")
        String name,
        @WebParam(name = "fields", partName = "fields")
        StringArray fields,
        @WebParam(name = "constraints", partName = "constraints")
        SearchConstraintDtoArray constraints,
        @WebParam(name = "order", partName = "order")
        StringArray order)
        throws Exception_Exception
    ;

    /**
     *
     * @return
     *     returns AnyTypeArray
     * @throws Exception_Exception
     */
    @WebMethod(action = "getAvailableDatasets")
    @WebResult(name = "datasets", partName = "datasets")
    public AnyTypeArray getAvailableDatasets(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password)
        throws Exception_Exception
    ;

    /**
     *
     * @throws Exception_Exception
     */
    @WebMethod(action = "addDataset")
    public void addDataset(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "name", partName = "name")
        String name,
        @WebParam(name = "description", partName = "description")
        String description,
        @WebParam(name = "impl", partName = "impl")
        String impl)
        throws Exception_Exception
    ;

    /**
     *
     * @throws Exception_Exception
     */
    @WebMethod(action = "updateDataset")
    public void updateDataset(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "name", partName = "name")
        String name,
        @WebParam(name = "description", partName = "description")
        String description,
        @WebParam(name = "impl", partName = "impl")
        String impl)
        throws Exception_Exception
    ;

    /**
     *
     * @return
     *     returns Dataset
     * @throws Exception_Exception
     */
    @WebMethod(action = "loadDataset")
    @WebResult(name = "dataset", partName = "dataset")
    public Dataset loadDataset(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "name", partName = "name")
        String name)
        throws Exception_Exception
    ;

    /**
     *
     * @throws Exception_Exception
     */
    @WebMethod(action = "deleteDataset")
    public void deleteDataset(
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "name", partName = "name")
        String name)
        throws Exception_Exception
    ;

}

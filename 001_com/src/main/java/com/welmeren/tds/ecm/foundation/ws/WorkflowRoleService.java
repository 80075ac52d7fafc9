package com.welmeren.tds.ecm.foundation.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * <p>
 * Web service de manutencao de workflow roles.
 */

@WebService(name = "WorkflowRoleService", targetNamespace = "http://ws.workflow.webdesk.technology.datasul.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface WorkflowRoleService {

    
    /**
     * Atualiza um workflow role
     * 
     * @param password
     * @param companyId
     * @param username
     * @param workflowRoleDto
     * @return resultado da operacao
     */
    @WebMethod(action = "updateWorkflowRole")
    @WebResult(name = "updateWorkflowRoleResult", partName = "updateWorkflowRoleResult")
    public String updateWorkflowRole(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "workflowRoleDto", partName = "workflowRoleDto")
        WorkflowRoleDto workflowRoleDto);
    
    /**
     * 
     * @param password
     * @param companyId
     * @param username
     * @return  Lista os workflow roles da empresa informada
     */
    @WebMethod(action = "getWorkflowRoles")
    @WebResult(name = "getWorkflowRolesResult", partName = "getWorkflowRolesResult")
    public WorkflowRoleDtoArray getWorkflowRoles(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId);

    
    /**
     * Busca um workflow role de acordo com o roleId informado
     * 
     * @param password
     * @param companyId
     * @param username
     * @param roleId
     * @return  o workflow role encontrado
     */
    @WebMethod(action = "getWorkflowRoles")
    @WebResult(name = "getWorkflowRolesResult", partName = "getWorkflowRolesResult")
    public WorkflowRoleDto getWorkflowRole(
    		@WebParam(name = "username", partName = "username")
    	    String username,
	        @WebParam(name = "password", partName = "password")
	        String password,
	        @WebParam(name = "companyId", partName = "companyId")
	        int companyId,
	        @WebParam(name = "roleId", partName = "roleId")
	        String roleId);
    
    /**
     * Deleta um workflow role a partir de seu ID
     * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param roleId
	 * @return resultado da operacao
     */
    @WebMethod(action = "deleteWorkflowRole")
    @WebResult(name = "deleteWorkflowRoleResult", partName = "deleteWorkflowRoleResult")
    public String deleteWorkflowRole(
        @WebParam(name = "username", partName = "username")
        String username,
        @WebParam(name = "password", partName = "password")
        String password,
        @WebParam(name = "companyId", partName = "companyId")
        int companyId,
        @WebParam(name = "arg3", partName = "arg3")
        String roleId);
    
    
    /**
     * Cria um workflow role a partir do WorkflowRoleDto informado
     * 
	 * @param username
	 * @param password
	 * @param companyId
	 * @param workflowRoleDto
	 * @return resultado da operacao
    */
    @WebMethod(action = "createWorkflowRole")
    @WebResult(name = "createWorkflowRoleResult", partName = "createWorkflowRoleResult")
    public String createWorkflowRole(
            @WebParam(name = "username", partName = "username")
            String username,
            @WebParam(name = "password", partName = "password")
            String password,
            @WebParam(name = "companyId", partName = "companyId")
            int companyId,
            @WebParam(name = "workflowRoleDto", partName = "workflowRoleDto")
            WorkflowRoleDto workflowRoleDto);
    
}

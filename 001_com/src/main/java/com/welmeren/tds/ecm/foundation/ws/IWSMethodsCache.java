/*
 * Declares lookups against a server passed as a plain Object, returning string arrays, an untyped
 * Object table or DTO lists, each allowed to throw any Exception; the interface itself holds no
 * state.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.List;

public interface IWSMethodsCache
{
  public String[] getListaVolumes(Object server)
    throws Exception;

  public String[] getListaExpedientes(Object server)
    throws Exception;

  public List<DocumentDto> getListaFicharios(Object server)
    throws Exception;

  public String[] getListaCamposFormulario(Object server, int documentId)
    throws Exception;

  /**
   * This signature does not fix the row and column layout of the table.
   */
  public Object[][] getListaMecanismos(Object server)
    throws Exception;

  public List<GroupDto> getListaMecanismoGrupos(Object server)
    throws Exception;

  public List<WorkflowRoleDto> getListaMecanismoPapeis(Object server)
    throws Exception;

  public List<ColleagueGroupDto> getListaMecanismoGrupoColaboradores(Object server)
    throws Exception;

  public List<ColleagueDtoLite> getListaMecanismoColaboradores(Object server)
    throws Exception;

  public List<ProcessDefinitionDto> getListaProcessosServidor(Object server)
    throws Exception;
}

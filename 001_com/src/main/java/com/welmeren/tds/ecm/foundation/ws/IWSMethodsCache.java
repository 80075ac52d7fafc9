package com.welmeren.tds.ecm.foundation.ws;

import java.util.List;

/**
 * server is typed Object, so any value compiles. A wrong server type is detected only inside the
 * implementation.
 */
public abstract interface IWSMethodsCache
{
  public abstract String[] getListaVolumes(Object server)
    throws Exception;

  public abstract String[] getListaExpedientes(Object server)
    throws Exception;

  public abstract List<DocumentDto> getListaFicharios(Object server)
    throws Exception;

  /**
   * The form fields are looked up per documentId on the given server.
   */
  public abstract String[] getListaCamposFormulario(Object server, int documentId)
    throws Exception;

  public abstract Object[][] getListaMecanismos(Object server)
    throws Exception;

  public abstract List<GroupDto> getListaMecanismoGrupos(Object server)
    throws Exception;

  public abstract List<WorkflowRoleDto> getListaMecanismoPapeis(Object server)
    throws Exception;

  public abstract List<ColleagueGroupDto> getListaMecanismoGrupoColaboradores(Object server)
    throws Exception;

  public abstract List<ColleagueDtoLite> getListaMecanismoColaboradores(Object server)
    throws Exception;

  public abstract List<ProcessDefinitionDto> getListaProcessosServidor(Object server)
    throws Exception;
}

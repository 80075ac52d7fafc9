package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Objeto de negócio da Condição por script.
 *
 */
public class ProcessStateConditionScript implements Serializable, Cloneable {
    /**
     * equals and hashCode are not overridden, so two conditions with the same key and script are
     * distinct objects in sets and maps.
     */
    private static final long serialVersionUID = 1L;
    /*
     * Atributos
     */
    protected ProcessStateConditionPK processStateConditionPK;// Chave primária da tabela de condição por script
    private String script; // Conteúdo do script

    /*
     * Métodos
     */
    /**
     * Método de acesso ao atributo processStateConditionPK
     *
     * @return
     */
    public ProcessStateConditionPK getProcessStateConditionPK() {
        return processStateConditionPK;
    }

    /**
     * Método de acesso ao atributo processStateConditionPK
     *
     * @param processStateConditionPK
     */
    public void setProcessStateConditionPK(ProcessStateConditionPK processStateConditionPK) {
        this.processStateConditionPK = processStateConditionPK;
    }

    /**
     * Método de acesso ao atributo script
     *
     * @return
     */
    public String getScript() {
        return script;
    }

    /**
     * Método de acesso ao atributo script
     *
     * @param script
     */
    public void setScript(String script) {
        this.script = script;
    }
}

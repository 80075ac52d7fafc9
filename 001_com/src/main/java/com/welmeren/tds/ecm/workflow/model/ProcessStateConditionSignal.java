package com.welmeren.tds.ecm.workflow.model;

import java.io.Serializable;

/**
 * Equality is by object identity, because equals is not overridden. signalId is a primitive int
 * and reads 0 until set.
 */
public class ProcessStateConditionSignal implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /*
     * Atributos
     */
    protected ProcessStateConditionPK processStateConditionPK;
    private int signalId;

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
     * Método de acesso ao atributo signalId
     *
     * @return
     */
    public int getSignalId() {
        return signalId;
    }

    /**
     * Método de acesso ao atributo signalId
     *
     * @param signalId
     */
    public void setSignalId(int signalId) {
        this.signalId = signalId;
    }

}
